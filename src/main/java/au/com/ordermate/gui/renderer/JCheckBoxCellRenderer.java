package au.com.ordermate.gui.renderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

/**
 * Shows a list (or a combo box's popup) as check boxes. Choosing an element toggles its check;
 * the checked elements are kept in order of checking. In a combo box the closed box shows the
 * checked elements, or the "none" text when nothing is checked.
 */
public class JCheckBoxCellRenderer<T> implements ListCellRenderer, ListSelectionListener
{
    private final JCheckBox checkBox = new JCheckBox();
    private final JPanel panel = new JPanel(new BorderLayout());
    private final String noneText;
    private ListCellRenderer decoratedRenderer = new DefaultListCellRenderer();
    private final LinkedHashSet<T> selected = new LinkedHashSet<T>();
    private final EventList<T> selectionEventList = new BasicEventList<T>();
    private final List<ItemListener> itemListeners = new CopyOnWriteArrayList<ItemListener>();

    public JCheckBoxCellRenderer()
    {
        this("");
    }

    public JCheckBoxCellRenderer(String noneText)
    {
        this.noneText = noneText;
        checkBox.setOpaque(false);
        panel.add(checkBox, BorderLayout.WEST);
    }

    /**
     * Makes the list a check list: clicking an element toggles it.
     */
    public static <T> JCheckBoxCellRenderer<T> install(JList list)
    {
        JCheckBoxCellRenderer<T> renderer = new JCheckBoxCellRenderer<T>();
        list.setCellRenderer(renderer);
        list.addListSelectionListener(renderer);
        return renderer;
    }

    /**
     * Makes the combo box a check list: choosing an element in the popup toggles it and keeps the
     * popup open.
     */
    public static <T> JCheckBoxCellRenderer<T> install(final JComboBox combo, String noneText)
    {
        final JCheckBoxCellRenderer<T> renderer = new JCheckBoxCellRenderer<T>(noneText);
        combo.setRenderer(renderer);
        combo.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (!combo.isPopupVisible() || combo.getSelectedIndex() < 0) {
                    return;
                }
                renderer.toggle(combo.getSelectedItem());
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        combo.showPopup();
                        combo.repaint();
                    }
                });
            }
        });
        return renderer;
    }

    public void setDecoratedRenderer(ListCellRenderer renderer)
    {
        decoratedRenderer = renderer;
    }

    public void addItemListener(ItemListener listener)
    {
        itemListeners.add(listener);
    }

    public LinkedHashSet<T> getSelectedElements()
    {
        return new LinkedHashSet<T>(selected);
    }

    public Object[] getSelectedObjects()
    {
        return selected.toArray();
    }

    public void setSelectedElements(Collection<T> elements)
    {
        selected.clear();
        if (elements != null) {
            selected.addAll(elements);
        }
        syncEventList();
    }

    public void clearSelectedItems()
    {
        setSelectedElements(null);
    }

    public EventList<T> getSelectionEventList()
    {
        return selectionEventList;
    }

    /**
     * The checked elements joined with ", ", or the none text.
     */
    public String getSelectedElementsString()
    {
        if (selected.isEmpty()) {
            return noneText;
        }
        StringBuilder sb = new StringBuilder();
        for (T element : selected) {
            sb.append(sb.length() > 0 ? ", " : "").append(element);
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    protected void addSelectedElement(Object obj)
    {
        selected.add((T) obj);
    }

    protected void removeSelectedElement(Object obj)
    {
        selected.remove(obj);
    }

    void toggle(Object obj)
    {
        boolean nowSelected = !selected.contains(obj);
        if (nowSelected) {
            addSelectedElement(obj);
        }
        else {
            removeSelectedElement(obj);
        }
        syncEventList();
        ItemEvent event = new ItemEvent(checkBox, ItemEvent.ITEM_STATE_CHANGED, obj, nowSelected ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        for (ItemListener listener : itemListeners) {
            listener.itemStateChanged(event);
        }
    }

    private void syncEventList()
    {
        selectionEventList.getReadWriteLock().writeLock().lock();
        try {
            selectionEventList.clear();
            selectionEventList.addAll(selected);
        } finally {
            selectionEventList.getReadWriteLock().writeLock().unlock();
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        if (e.getValueIsAdjusting() || !(e.getSource() instanceof JList)) {
            return;
        }
        JList list = (JList) e.getSource();
        List<Object> chosen = new ArrayList<Object>(list.getSelectedValuesList());
        if (chosen.isEmpty()) {
            return;
        }
        for (Object obj : chosen) {
            toggle(obj);
        }
        list.clearSelection();
        list.repaint();
    }

    private final javax.swing.DefaultListCellRenderer summaryRenderer = new javax.swing.DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        if (index < 0) {
            // the closed combo shows the chosen elements as text; the decorated renderer only
            // takes list elements (a caller's renderer casts them to its type)
            return summaryRenderer.getListCellRendererComponent(list, getSelectedElementsString(), index, false, false);
        }
        Component inner = decoratedRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        checkBox.setSelected(selected.contains(value));
        panel.setBackground(inner.getBackground());
        if (panel.getComponentCount() > 1) {
            panel.remove(1);
        }
        panel.add(inner, BorderLayout.CENTER);
        return panel;
    }
}
