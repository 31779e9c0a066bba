package norvavex.components.search;

import ca.odell.glazedlists.BasicEventList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.tableformat.ColumnTableFormat;

/**
 * A search dialog that collects several items: found rows are added (button or double-click) to
 * the chosen list beside the results. Ok returns the chosen items, Cancel returns null.
 */
public class MultiItemSearchDialog<T> extends AbstractSearchDialog<T> {

    // assigned in addPeripheralPanel, which the super constructor calls: no initialisers here
    private DefaultListModel<T> chosenModel;
    private JList<T> chosenList;

    public MultiItemSearchDialog(NorvaVexObjectSearch<T> state, ColumnTableFormat tableFormat, String newTypeName, ImageIcon icon) {
        super(state, tableFormat, newTypeName, icon);
        objectTable.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        objectTable.getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    addSelected();
                }
            }
        });
    }

    @Override
    protected Component addPeripheralPanel(JPanel peripheralPanel) {
        chosenModel = new DefaultListModel<T>();
        chosenList = new JList<T>(chosenModel);
        chosenList.setName("chosenList");
        JButton add = new JButton("Add >");
        add.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                addSelected();
            }
        });
        JButton remove = new JButton("< Remove");
        remove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                for (T item : chosenList.getSelectedValuesList()) {
                    chosenModel.removeElement(item);
                }
            }
        });
        JPanel buttons = new JPanel(new GridLayout(2, 1, 4, 4));
        buttons.add(add);
        buttons.add(remove);
        JPanel buttonHolder = new JPanel(new BorderLayout());
        buttonHolder.add(buttons, BorderLayout.NORTH);

        JScrollPane scroller = new JScrollPane(chosenList);
        scroller.setPreferredSize(new Dimension(180, 200));
        scroller.setBorder(BorderFactory.createTitledBorder("Chosen " + typeName));

        JPanel panel = new JPanel(new BorderLayout(4, 4));
        panel.add(buttonHolder, BorderLayout.WEST);
        panel.add(scroller, BorderLayout.CENTER);
        peripheralPanel.add(panel, BorderLayout.EAST);
        return panel;
    }

    private void addSelected() {
        for (T item : objectTable.getAllSelectedObjects()) {
            if (!chosenModel.contains(item)) {
                chosenModel.addElement(item);
            }
        }
    }

    @Override
    protected String getObjectTableBorderLayout() {
        return BorderLayout.CENTER;
    }

    /**
     * @return the chosen items if Ok was clicked, else null; the chosen list starts empty next time
     */
    @Override
    protected Object doDialogGetResult() {
        BasicEventList<T> result = null;
        if (okClicked) {
            result = new BasicEventList<T>();
            for (int i = 0; i < chosenModel.size(); i++) {
                result.add(chosenModel.get(i));
            }
        }
        chosenModel.clear();
        return result;
    }
}
