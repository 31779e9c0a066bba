package norvavex.adminkit.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A view of another table model with its rows sorted by columns. Clicking a header cycles the
 * column through ascending, descending and unsorted; shift-click adds it to the sort instead of
 * replacing it. Rows are compared by the column's values (Comparable values directly, others by
 * their text).
 */
public class TableSorter extends AbstractTableModel {

    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;

    private TableModel tableModel;
    private JTableHeader tableHeader;
    private final MouseAdapter headerListener = new HeaderListener();
    private final TableModelListener modelListener = new ModelListener();
    /** column -> direction, in the order the columns were added to the sort */
    private final Map<Integer, Integer> sortingColumns = new LinkedHashMap<Integer, Integer>();
    private int[] viewToModel;
    private int[] modelToView;

    public TableSorter() {
    }

    public TableSorter(TableModel model) {
        setTableModel(model);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableModel(TableModel model) {
        if (tableModel != null) {
            tableModel.removeTableModelListener(modelListener);
        }
        tableModel = model;
        if (tableModel != null) {
            tableModel.addTableModelListener(modelListener);
        }
        clearIndexes();
        fireTableStructureChanged();
    }

    public JTableHeader getTableHeader() {
        return tableHeader;
    }

    public void setTableHeader(JTableHeader header) {
        if (tableHeader != null) {
            tableHeader.removeMouseListener(headerListener);
        }
        tableHeader = header;
        if (tableHeader != null) {
            tableHeader.addMouseListener(headerListener);
        }
    }

    public boolean isSorting() {
        return !sortingColumns.isEmpty();
    }

    public int getSortingStatus(int column) {
        Integer status = sortingColumns.get(column);
        return status == null ? NOT_SORTED : status;
    }

    /**
     * Sorts by the column alone in the given direction (NOT_SORTED removes the sort).
     */
    public void setSortingStatus(int column, int status) {
        sortingColumns.clear();
        if (column >= 0 && status != NOT_SORTED) {
            sortingColumns.put(column, status);
        }
        sortingChanged();
    }

    private void sortingChanged() {
        clearIndexes();
        fireTableDataChanged();
        if (tableHeader != null) {
            tableHeader.repaint();
        }
    }

    private void clearIndexes() {
        viewToModel = null;
        modelToView = null;
    }

    private int[] getViewToModel() {
        if (viewToModel == null) {
            int rows = tableModel == null ? 0 : tableModel.getRowCount();
            List<Integer> order = new ArrayList<Integer>(rows);
            for (int i = 0; i < rows; i++) {
                order.add(i);
            }
            if (isSorting()) {
                Collections.sort(order, new RowComparator());
            }
            viewToModel = new int[rows];
            for (int i = 0; i < rows; i++) {
                viewToModel[i] = order.get(i);
            }
        }
        return viewToModel;
    }

    /**
     * @return the model row shown at the view row
     */
    public int modelIndex(int viewIndex) {
        return getViewToModel()[viewIndex];
    }

    /**
     * @return the view row showing the model row
     */
    public int viewIndex(int modelIndex) {
        if (modelToView == null) {
            int[] v2m = getViewToModel();
            modelToView = new int[v2m.length];
            for (int i = 0; i < v2m.length; i++) {
                modelToView[v2m[i]] = i;
            }
        }
        return modelToView[modelIndex];
    }

    @Override
    public int getRowCount() {
        return tableModel == null ? 0 : tableModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return tableModel == null ? 0 : tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }

    private class RowComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer row1, Integer row2) {
            for (Map.Entry<Integer, Integer> sort : sortingColumns.entrySet()) {
                int column = sort.getKey();
                int result = compareValues(tableModel.getValueAt(row1, column), tableModel.getValueAt(row2, column));
                if (result != 0) {
                    return sort.getValue() == DESCENDING ? -result : result;
                }
            }
            return row1 - row2;
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static int compareValues(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return o1 == o2 ? 0 : (o1 == null ? -1 : 1);
        }
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable) o1).compareTo(o2);
        }
        return o1.toString().compareToIgnoreCase(o2.toString());
    }

    private class ModelListener implements TableModelListener {
        @Override
        public void tableChanged(TableModelEvent e) {
            clearIndexes();
            if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                sortingColumns.clear();
                fireTableStructureChanged();
            } else {
                fireTableDataChanged();
            }
        }
    }

    private class HeaderListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            JTableHeader header = (JTableHeader) e.getSource();
            JTable table = header.getTable();
            int viewColumn = header.columnAtPoint(e.getPoint());
            if (table == null || viewColumn < 0) {
                return;
            }
            int column = table.convertColumnIndexToModel(viewColumn);
            int status = getSortingStatus(column);
            if (!e.isShiftDown()) {
                sortingColumns.clear();
            }
            // cycle: unsorted -> ascending -> descending -> unsorted
            int next = status == NOT_SORTED ? ASCENDING : (status == ASCENDING ? DESCENDING : NOT_SORTED);
            sortingColumns.remove(column);
            if (next != NOT_SORTED) {
                sortingColumns.put(column, next);
            }
            sortingChanged();
        }
    }
}
