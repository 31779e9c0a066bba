package ordermate.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Picks a colour from a list of allowed colours, or (with the chooser shown) any colour. With
 * null allowed, "None" is one of the choices.
 */
public class LimitedColorSelector extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final DefaultComboBoxModel model = new DefaultComboBoxModel();
    private final JComboBox comboBox = new JComboBox(model)
    {
        private static final long serialVersionUID = 1L;

        /** A colour set from outside (binding or chooser) that is not yet in the list is added first. */
        @Override
        @SuppressWarnings("unchecked")
        public void setSelectedItem(Object item)
        {
            if (item instanceof Color && model.getIndexOf(item) < 0) {
                model.insertElementAt(item, model.getSize());
            }
            super.setSelectedItem(item);
        }
    };
    private final JButton chooserButton = new JButton("...");
    private boolean nullAllowed = false;

    public LimitedColorSelector(boolean colorChooserVisible)
    {
        super(new BorderLayout(4, 0));
        comboBox.setRenderer(new ColorRenderer());
        add(comboBox, BorderLayout.CENTER);
        add(chooserButton, BorderLayout.EAST);
        chooserButton.setToolTipText("Choose any colour");
        chooserButton.setVisible(colorChooserVisible);
        chooserButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Object current = comboBox.getSelectedItem();
                Color chosen = JColorChooser.showDialog(LimitedColorSelector.this, "Choose colour",
                        current instanceof Color ? (Color) current : Color.WHITE);
                if (chosen != null) {
                    comboBox.setSelectedItem(chosen);
                }
            }
        });
    }

    public JComboBox getComboBox()
    {
        return comboBox;
    }

    public void allowNull(boolean allow)
    {
        nullAllowed = allow;
        if (allow && model.getIndexOf(null) < 0) {
            model.insertElementAt(null, 0);
        }
        else if (!allow && model.getIndexOf(null) >= 0) {
            model.removeElement(null);
        }
    }

    /**
     * The colours offered; null offers only the current colour (pick others with the chooser).
     */
    public void setAvailableColors(List<Color> colors)
    {
        Object selected = comboBox.getSelectedItem();
        model.removeAllElements();
        if (nullAllowed) {
            model.addElement(null);
        }
        if (colors != null) {
            for (Color color : colors) {
                // Inserted, not added: adding to an empty model selects the first colour, which
                // the binding would write into the object.
                model.insertElementAt(color, model.getSize());
            }
        }
        comboBox.setSelectedItem(selected);
    }

    public void setSelectedColor(Color color)
    {
        comboBox.setSelectedItem(color);
    }

    public void setColorChooserVisible(boolean visible)
    {
        chooserButton.setVisible(visible);
    }

    public void setColorChooserEnabled(boolean enabled)
    {
        chooserButton.setEnabled(enabled);
    }

    public void addActionListener(ActionListener listener)
    {
        comboBox.addActionListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        comboBox.setEnabled(enabled);
        chooserButton.setEnabled(enabled);
    }

    private static final class ColorRenderer extends DefaultListCellRenderer
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            super.getListCellRendererComponent(list, value == null ? "None" : "", index, isSelected, cellHasFocus);
            setIcon(value instanceof Color ? new Swatch((Color) value) : null);
            if (value instanceof Color) {
                Color c = (Color) value;
                setText(String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue()));
            }
            return this;
        }
    }

    private static final class Swatch implements Icon
    {
        private final Color color;

        Swatch(Color color)
        {
            this.color = color;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(color);
            g.fillRect(x, y, getIconWidth(), getIconHeight());
            g.setColor(Color.DARK_GRAY);
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
        }

        @Override
        public int getIconWidth()
        {
            return 28;
        }

        @Override
        public int getIconHeight()
        {
            return 14;
        }
    }
}
