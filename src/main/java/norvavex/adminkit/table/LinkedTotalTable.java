/*
 * Shows one row of totals beneath another table and mirrors that table's column layout. The linked
 * column model's index, identifier and width limits are copied into this table's columns, and a
 * listener on the linked model repeats the copy on every column event. The row can't be edited or
 * kept selected, and callers fill it with setColumnValues and read it back as objects or strings.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.Assert;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Display a single row table of totals in a table linked to another table, copying the column settings of that
 * table's TableColumnModel whenever it changes.
 */
public class LinkedTotalTable extends JTable {

    /**
     * Every event, margin and selection changes included, recopies all column settings from the
     * current linked model.
     */
    private class InnerColumnListener implements TableColumnModelListener {
        @Override
        public void columnMarginChanged(ChangeEvent e) {
            setLinkedColumnModel(linkedColModel);
        }

        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
            setLinkedColumnModel(linkedColModel);
        }

        @Override
        public void columnAdded(TableColumnModelEvent e) {
            setLinkedColumnModel(linkedColModel);
        }

        @Override
        public void columnMoved(TableColumnModelEvent e) {
            setLinkedColumnModel(linkedColModel);
        }

        @Override
        public void columnRemoved(TableColumnModelEvent e) {
            setLinkedColumnModel(linkedColModel);
        }
    }

    private TableColumnModel linkedColModel;

    /**
     * One listener instance, so the same object can be removed from the old model when the link
     * changes.
     */
    private TableColumnModelListener columnListener = new InnerColumnListener();

    /**
     * Construct a single row table sharing column settings with another table. There is one row of data in a
     * <CODE>DefaultTableModel</CODE>.
     *
     */
    public LinkedTotalTable(TableColumnModel linkedColumnModel) {
        // The column count is fixed here from the linked model; columns added to it later are not
        // copied, since only the shared count is.
        super(new DefaultTableModel(1, linkedColumnModel.getColumnCount()));
        setLinkedColumnModel(linkedColumnModel);

        // Clears the selection on each change, so no row stays highlighted.
        getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                getSelectionModel().clearSelection();
            }
        });
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    protected static class NonEditableTableModel extends DefaultTableModel {
        @Override
        public boolean isCellEditable(int r, int c) {
            return false;
        }
    }

    public void setColumnValues(Object[] values) {
        // Precondition: one value per column, else the assert fails.
        Assert.isEqual(getColumnCount(), values.length, "Different number of column values than columns");
        for (int i = 0; i < values.length; i++) {
            // Row 0 is the only row in this table's model.
            setValueAt(values[i], 0, i);
        }
    }

    public Object[] getColumnValues() {
        int numCols = getColumnCount();
        Object[] values = new Object[numCols];
        for (int i = 0; i < numCols; i++) {
            values[i] = getValueAt(0, i);
        }
        return values;
    }

    public String[] getColumnStrings() {
        int numCols = getColumnCount();
        String[] values = new String[numCols];
        for (int i = 0; i < numCols; i++) {
            Object val = getValueAt(0, i);
            // A null total shows as " - " instead of being left empty.
            values[i] = val != null ? val.toString() : " - ";
        }
        return values;
    }

    public void setLinkedColumnModel(TableColumnModel newModel) {
        // Detaching from the previous model first stops its events from rewriting this table;
        // passing the same model again removes and re-adds the listener, so it is never registered
        // twice.
        if (linkedColModel != null) {
            linkedColModel.removeColumnModelListener(columnListener);
        }
        linkedColModel = newModel;
        TableColumnModel oldModel = this.getColumnModel();
        int numCols = oldModel.getColumnCount();
        // Only copy the columns present in both models
        int minCols = Math.min(numCols, newModel.getColumnCount());

        // Copy the model column settings from the new model to the old
        for (int i = 0; i < minCols; i++) {
            TableColumn oldCol = oldModel.getColumn(i);
            TableColumn newCol = newModel.getColumn(i);

            // Copying model index and identifier makes each column here read the same model column
            // as its counterpart in the linked table.
            oldCol.setModelIndex(newCol.getModelIndex());
            oldCol.setIdentifier(newCol.getIdentifier());
            oldCol.setMaxWidth(newCol.getMaxWidth());
            oldCol.setMinWidth(newCol.getMinWidth());
            oldCol.setPreferredWidth(newCol.getPreferredWidth());
            oldCol.setWidth(oldCol.getWidth());
        }
        // Registered after the copy, so any later change to the linked model triggers a fresh
        // copy.
        newModel.addColumnModelListener(columnListener);
        this.repaint();
    }
}
