package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Pair;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.KVPairFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;

/**
 * Edits a list of key/value pairs in a two column table (named by the KVPairFieldType). The
 * cell editors come from the key and value field types; reference types choose from the object
 * manager's objects of their class.
 */
public class PairListFieldPanel extends ObjectManagerFieldPanel<FieldType> {

    private KVPairFieldType fieldType;
    private final List<Pair> rows = new ArrayList<Pair>();
    private final PairTableModel model = new PairTableModel();
    private final JTable table = new JTable(model);
    private final JButton addButton = new JButton("Add");
    private final JButton removeButton = new JButton("Remove");

    public PairListFieldPanel(ObjectManager manager) {
        super(manager);
        setLayout(new BorderLayout());
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setSurrendersFocusOnKeystroke(true);
        table.addFocusListener(new InnerPrimaryFocusListener());
        JScrollPane scroller = new JScrollPane(table);
        scroller.setPreferredSize(new Dimension(350, 100));
        add(scroller, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        buttons.add(addButton);
        buttons.add(removeButton);
        add(buttons, BorderLayout.SOUTH);
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopEditing();
                rows.add((Pair) fieldType.getDefaultInitValue());
                model.fireTableDataChanged();
                table.setRowSelectionInterval(rows.size() - 1, rows.size() - 1);
            }
        });
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                stopEditing();
                int row = table.getSelectedRow();
                if (row >= 0) {
                    rows.remove(row);
                    model.fireTableDataChanged();
                }
            }
        });
    }

    @Override
    public FieldType getFieldType() {
        return fieldType;
    }

    @Override
    public void setFieldType(FieldType fType) {
        fieldType = (KVPairFieldType) fType;
        model.fireTableStructureChanged();
        table.getColumnModel().getColumn(0).setCellEditor(createEditor(fieldType.getKeyType()));
        table.getColumnModel().getColumn(1).setCellEditor(createEditor(fieldType.getValueType()));
    }

    private TableCellEditor createEditor(FieldType type) {
        List items = type instanceof ObjectRefFieldType ? getObjectManager().getObjectList(type.getJavaClass()) : Collections.emptyList();
        return type.getCellEditor(items);
    }

    private void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * @return a new list of the pairs in the table
     */
    @Override
    public Object getValue() {
        stopEditing();
        return new ArrayList<Pair>(rows);
    }

    @Override
    public void setValue(Object value) {
        stopEditing();
        rows.clear();
        if (value instanceof List) {
            for (Object o : (List) value) {
                rows.add((Pair) o);
            }
        }
        model.fireTableDataChanged();
    }

    @Override
    public JComponent getPrimaryComponent() {
        return table;
    }

    @Override
    public void setEnabled(boolean enabled) {
        table.setEnabled(enabled);
        addButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
    }

    private class PairTableModel extends AbstractTableModel {
        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public String getColumnName(int column) {
            if (fieldType == null) {
                return "";
            }
            return column == 0 ? fieldType.getKeyName() : fieldType.getValueName();
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 0 ? fieldType.allowEditKey() : fieldType.allowEditValue();
        }

        @Override
        public Object getValueAt(int row, int column) {
            Pair pair = rows.get(row);
            return column == 0 ? pair.getKey() : pair.getValue();
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            Pair pair = rows.get(row);
            rows.set(row, column == 0 ? new Pair(value, pair.getValue()) : new Pair(pair.getKey(), value));
            fireTableRowsUpdated(row, row);
        }
    }
}
