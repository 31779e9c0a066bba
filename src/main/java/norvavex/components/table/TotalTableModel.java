/*
 * Drives a one-row totals table that sits under a main JTable. Each cell asks a TotalsCalculator
 * for its column's total and converts the result to the column's own number type. Columns that are
 * ignored or not numeric show "-". Change events from the main model are passed on so that the
 * totals repaint. A column-model listener mirrors column additions, moves, removals and widths
 * onto the totals table. releaseTable detaches both listeners.
 */
package norvavex.components.table;

import au.com.ordermate.util.Price;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ordermate.OrderMate;

import org.apache.commons.beanutils.PropertyUtils;
import org.jdesktop.swingx.JXTable;

/**
 * Allows totalling columns of a JTable.
 */
public class TotalTableModel extends AbstractTableModel {

    /**
     * Main table's model at construction time; later model swaps on the main table are not
     * followed.
     */
    private TableModel toTotal;

    private JTable tableToTotal;

    private List<String> columnsToIgnore = new ArrayList<String>();

    private TableModelListener listener;

    private SyncColumnModelListener syncListener;

    /**
     * Used for every column that has no entry in calculators.
     */
    private TotalsCalculator defaultCalc = new SimpleTotalCalculator();

    /**
     * Created lazily on the first setCalculator call and keyed by model column index.
     */
    private Map<Integer, TotalsCalculator> calculators;

    /**
     * toTotal must be set before setupTotalTable, because that method attaches the change listener
     * to it.
     */
    public TotalTableModel(JTable mainTable, JTable totalsTable) {
        tableToTotal = mainTable;
        toTotal = tableToTotal.getModel();

        setupTotalTable(mainTable, totalsTable);
    }

    public void setDefaultCalculator(TotalsCalculator newDefault) {
        defaultCalc = newDefault;
    }

    public void setCalculator(Integer column, TotalsCalculator calc) {
        if (calculators == null) {
            calculators = new HashMap();
        }
        calculators.put(column, calc);
    }

    /**
     * After this call both references are null, and getColumnCount and getValueAt dereference
     * toTotal, so the totals table must not be asked for values again.
     */
    public void releaseTable() {
        toTotal.removeTableModelListener(listener);
        tableToTotal.getColumnModel().removeColumnModelListener(syncListener);
        toTotal = null;
        tableToTotal = null;
    }

    public void setColumnsToIgnore(final Collection<String> columnNames) {
        columnsToIgnore.clear();
        columnsToIgnore.addAll(columnNames);
    }

    protected TableModel getTableModel() {
        return toTotal;
    }

    public int getColumnCount() {
        return toTotal.getColumnCount();
    }

    /**
     * The single totals row; rowIndex is ignored in getValueAt.
     */
    public int getRowCount() {
        return 1;
    }

    /**
     * Example: for an Integer column whose calculator returns 12.7, the cell shows 12, and a null
     * total shows 0. A String column, or any column named in columnsToIgnore, shows "-". A column
     * typed as Number itself passes the isAssignableFrom(Integer) check, so its total is truncated
     * to an int.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        TableModel model = getTableModel();
        int realColumn = getRealColumnIndex(columnIndex);
        if (realColumn < 0 || realColumn >= model.getColumnCount()) {
            return null;
        } else {
            TotalsCalculator calc = defaultCalc;
            if (calculators != null && calculators.containsKey(realColumn)) {
                calc = calculators.get(realColumn);
            }
            Class type = model.getColumnClass(realColumn);
            if (columnsToIgnore.contains(model.getColumnName(realColumn)) || !Number.class.isAssignableFrom(type)) {
                return "-";
            }
            Number value = calc.calculateTotal(model, this, realColumn);
            if (value != null) {
                return buildNewNumber(type, value.doubleValue());
            } else {
                return buildNewNumber(type, 0D);
            }

        }
    }

    /**
     * Identity mapping here; subclasses can override it to map a totals column to a different
     * model column.
     */
    protected int getRealColumnIndex(int columnIndex) {
        return columnIndex;
    }

    private Number buildNewNumber(Class type, double value) {
        // Only Integer, Double, Price and Long columns are supported; anything else gives null.
        if (type.isAssignableFrom(Integer.class)) {
            return (int) value;
        } else if (type.isAssignableFrom(Double.class)) {
            return value;
        } else if (type.isAssignableFrom(Price.class)) {
            return new Price(value, .01);
        } else if (type.isAssignableFrom(Long.class)) {
            return (long) value;
        }
        return null;
    }

    /**
     * Turning off auto-create keeps the totals table's columns limited to the clones that
     * SyncColumnModelListener adds. Each main-model event is re-fired unchanged, so listeners
     * receive the main model's event object.
     */
    public void setupTotalTable(JTable mainTable, JTable totalTable) {
        totalTable.setModel(this);
        totalTable.setAutoCreateColumnsFromModel(false);
        totalTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        toTotal.addTableModelListener(listener = new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                fireTableChanged(e);
            }
        });

        mainTable.getColumnModel().addColumnModelListener(
                syncListener = new SyncColumnModelListener(totalTable.getColumnModel()));
    }

    /**
     * Relies on both column models holding the same columns in the same order, since every step
     * here addresses columns by index.
     */
    private static class SyncColumnModelListener implements TableColumnModelListener {

        private TableColumnModel modelToSyncTo;

        public SyncColumnModelListener(TableColumnModel newToSync) {
            modelToSyncTo = newToSync;
        }

        /**
         * The clone needs a no-argument constructor for newInstance; if cloning fails, the error
         * is logged and widths are still resynced.
         */
        public void columnAdded(TableColumnModelEvent event) {
            TableColumnModel eventModel = (TableColumnModel) event.getSource();
            TableColumn addedCol = eventModel.getColumn(event.getToIndex());
            try {
                //Clone the column so each table can not be resizing or moving etc the other
                TableColumn cloneCol = (TableColumn) addedCol.getClass().newInstance();
                PropertyUtils.copyProperties(cloneCol, addedCol);
                modelToSyncTo.addColumn(cloneCol);
            } catch (Exception e) {
                OrderMate.LOG.error("Error adding column to total table", e);
            }
            reSyncColWidth(eventModel);
        }

        public void columnMarginChanged(ChangeEvent event) {
            TableColumnModel eventModel = (TableColumnModel) event.getSource();
            reSyncColWidth(eventModel);
        }

        /**
         * Example: main widths 80, 120 and 200 make the first two totals columns fixed at 80 and
         * 120, while the third copies the main column's width and its min, max and preferred
         * widths.
         */
        private void reSyncColWidth(TableColumnModel eventModel) {
            int columnCount = eventModel.getColumnCount();
            for (int i = 0; i < columnCount; i++) {
                modelToSyncTo.getColumn(i).setWidth(eventModel.getColumn(i).getWidth());
                if (i < columnCount - 1) { // All columns but the last one must be fixed width to avoid shaking between two tables.
                    modelToSyncTo.getColumn(i).setMaxWidth(eventModel.getColumn(i).getWidth());
                    modelToSyncTo.getColumn(i).setMinWidth(eventModel.getColumn(i).getWidth());
                    modelToSyncTo.getColumn(i).setPreferredWidth(eventModel.getColumn(i).getWidth());
                } else {    // The last column keep resizable.
                    modelToSyncTo.getColumn(i).setMaxWidth(eventModel.getColumn(i).getMaxWidth());
                    modelToSyncTo.getColumn(i).setMinWidth(eventModel.getColumn(i).getMinWidth());
                    modelToSyncTo.getColumn(i).setPreferredWidth(eventModel.getColumn(i).getPreferredWidth());
                }
            }
        }

        public void columnMoved(TableColumnModelEvent event) {
            TableColumnModel eventModel = (TableColumnModel) event.getSource();
            modelToSyncTo.moveColumn(event.getFromIndex(), event.getToIndex());
            reSyncColWidth(eventModel);
        }

        public void columnRemoved(TableColumnModelEvent event) {
            TableColumnModel eventModel = (TableColumnModel) event.getSource();
            modelToSyncTo.removeColumn(modelToSyncTo.getColumn(event.getFromIndex()));
            reSyncColWidth(eventModel);
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    }

    /**
     * The model is not kept here; it stays reachable through totalsTable's model and the listeners
     * it registered.
     */
    public static final Component createTotalTable(JXTable mainTable) {
        JTable totalsTable = new JTable();
        new TotalTableModel(mainTable, totalsTable);
        return totalsTable;
    }
}
