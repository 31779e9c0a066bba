package norvavex.adminkit.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.ObjectUtils;

/**
 * Table model which wraps an existing one and groups by a column. The new table
 * model has a header title above each group with the column value as the title,
 * followed by the group rows, and then a total row at the end of each group.
 * <p>
 * Edits made in this model are passed on to the wrapped model. The subclass
 * creates the values shown for the data rows and the total rows.
 *
 */
public abstract class GroupedTableModel extends AbstractTableModel {

    /**
     * Text used for the grouping title when the value is empty.
     **/
    private static final String EMPTY_GROUP = "(Empty)";
    private static final String BLANK = "";
    /**
     * The model being wrapped.
     */
    private AbstractTableModel wrappedModel;
    /**
     * The column in the original table model that is to be used for grouping.
     */
    private String groupCol;
    /**
     * The columns to be totalled, in the original table column header order.
     */
    private String[] totalCols;
    /**
     * Number of columns in this model, one fewer than the wrapped model because the grouped column
     * is dropped; compared with the wrapped count to detect a structure change.
     */
    private int numCols;
    /**
     * Row count of this model: for each group one title row, its data rows and one total row, so
     * three groups over ten wrapped rows gives 10 + 2 * 3 = 16.
     */
    private int numRows;
    /**
     * Cell values of this model, indexed [row][col]; title and total rows are stored here
     * alongside data rows.
     */
    private Object[][] values;
    private String[] columnNames;

    /**
     * The rows in this table model which are the group titles.
     **/
    private List<Integer> titleRows = new ArrayList<Integer>();
    /**
     * The rows in this table model which are totals.
     **/
    private Set<Integer> totalRows = new LinkedHashSet<Integer>();

    /**
     * The rows in the wrapped table model which start the individual groups.
     **/
    private List<Integer> wrappedTableGroupRows = new LinkedList<Integer>();

    /**
     * An entry for each column in this model. If true then that column needs totalling. If false, then no totalling is
     * needed.
     **/
    private boolean[] checkTotals;

    /**
     * Compared in updateTable so that a change in the wrapped row count rebuilds the layout
     * instead of writing past the end of values.
     */
    private int previousWrappedRowCount; // used to cache row count of wrapped model

    /**
     * Construct a table model which wraps an existing one, grouping (on a column) the original table model.
     *
     * @param wrappedModel  Model to be wrapped by this one.
     * @param groupedCol    Name of the column in the original table model that is to be grouped on
     * @param totalledCols  The column names in the original table model to be totalled. Class for these columns must be
     *                      Number.
     */
    public GroupedTableModel(AbstractTableModel wrappedModel, String groupedCol, String[] totalledCols) {
        this.wrappedModel = wrappedModel;
        this.groupCol = groupedCol;
        if (totalledCols == null) {
            this.totalCols = new String[0];
        }
        else {
            this.totalCols = new String[totalledCols.length];
            for (int i = 0; i < totalledCols.length; i++) {
                this.totalCols[i] = totalledCols[i];
            }
        }
        // Set before createTable so that its structure check compares against the wrapped model as
        // it is now and fires a data change rather than a structure change.
        this.numCols = getExpectedColumnCount();
        this.numRows = wrappedModel.getRowCount();

        createTable();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Rebuilds the row layout (title, data and total row positions) from the wrapped model, then
     * fills in the values through updateTable. Groups are formed from runs of equal adjacent
     * values, so an unsorted wrapped model can give the same title more than once.
     */
    public void createTable() {
        clearTableModel();

        // true if the column count of the wrapped model changed.
        boolean structureChanged = numCols != wrappedModel.getColumnCount() - 1;
        numCols = getExpectedColumnCount();
        checkTotals = populateColumnNamesAndReturnTotalsColumns();

        List<Object[]> rows = new ArrayList<Object[]>();
        Object lastGroupVal = null;

        int wrappedRowCount = wrappedModel.getRowCount();
        int groupColIndex = getGroupedColumnIndex();

        // loop over the rows in the wrapped model. Note we actually go 1 too far.
        for (int wrappedRow = 0; wrappedRow < wrappedRowCount + 1; wrappedRow++) {
            Object groupVal = getValueToGroupOn(groupColIndex, wrappedRow);

            // A null group value only appears one past the last row, because getValueToGroupOn
            // maps null cells to EMPTY_GROUP.
            if (groupVal == null || !groupVal.equals(lastGroupVal)) {
                // On the first row lastGroupVal is null, so no total row is written before the
                // first group.
                if (lastGroupVal != null || groupVal == null) {
                    // if there was a last group (or it was the last row)
                    // then add a total row for the end of the last group
                    int totalRowIndex = rows.size();
                    rows.add(new Object[numCols]);
                    totalRows.add(totalRowIndex);

                    if (groupVal == null) {
                        // if it was the last row then exit out
                        break;
                    }
                }

                // Wrapped row where each group starts, in ascending order; used later to map
                // wrapped rows to grouped rows and checked again in updateTable.
                wrappedTableGroupRows.add(wrappedRow);

                lastGroupVal = groupVal;

                // add the title row for the new group
                Object[] titleRow = new Object[numCols];
                Arrays.fill(titleRow, BLANK);
                titleRow[0] = groupVal;
                int titleRowIndex = rows.size();
                rows.add(titleRow);
                titleRows.add(titleRowIndex);
            }

            // placeholder for a data row, filled in by updateTable
            rows.add(new Object[numCols]);
        }

        numRows = rows.size();
        values = new Object[numRows][numCols];
        for (int r = 0; r < numRows; r++) {
            Object[] row = rows.get(r);
            for (int c = 0; c < numCols; c++) {
                values[r][c] = row[c];
            }
        }

        // Must be stored before updateTable, which rebuilds the table whenever this differs from
        // the current wrapped row count.
        previousWrappedRowCount = wrappedModel.getRowCount();
        updateTable();

        if (structureChanged) {
            fireTableStructureChanged();
        }
        else {
            fireTableDataChanged();
        }
    }

    /**
     * Fills values using the layout built by createTable, following the same walk over the wrapped
     * rows. Each title, total and group start is checked against the recorded positions, and a
     * mismatch throws IllegalStateException. If the wrapped row count has changed, the whole table
     * is rebuilt instead.
     */
    void updateTable() {
        Object lastGroupVal = null;
        int wrappedRowCount = wrappedModel.getRowCount();
        if (previousWrappedRowCount != wrappedRowCount) {
            createTable();
            return;
        }
        int groupColIndex = getGroupedColumnIndex();

        double[] totals = new double[numCols];

        Iterator<Integer> totalRowsIterator = totalRows.iterator();
        Iterator<Integer> wrappedTableGroupRowsIterator = wrappedTableGroupRows.iterator();
        Iterator<Integer> titleRowsIterator = titleRows.iterator();

        int rowCount = 0;

        // loop over the rows in the wrapped model. Note we actually go 1 too far.

        for (int wrappedRow = 0; wrappedRow < wrappedRowCount + 1; wrappedRow++) {
            Object groupVal = getValueToGroupOn(groupColIndex, wrappedRow);
            if (groupVal == null || !groupVal.equals(lastGroupVal)) {
                if (lastGroupVal != null || groupVal == null) {
                    // if there was a last group (or it was the last row) then add
                    // a total row for the end of the last group

                    Object[] totalObjects = new Object[numCols];
                    for (int i = 0; i < numCols; i++) {
                        if (checkTotals[i]) {
                            // groupVal is the value of the group that follows, or null after the
                            // last group, as createTotalValue documents.
                            totalObjects[i] = createTotalValue(groupVal, totals[i], wrappedRow, i);
                        }
                        else {
                            totalObjects[i] = BLANK;
                        }
                    }
                    Integer totalRowIndex = Integer.valueOf(rowCount);
                    Integer expectedTotalRowIndex = totalRowsIterator.next();
                    if (!expectedTotalRowIndex.equals(totalRowIndex)) {
                        throw new IllegalStateException("Total Row expected " + expectedTotalRowIndex + " but was "
                                + totalRowIndex);
                    }
                    values[rowCount] = totalObjects;
                    rowCount++;
                    if (groupVal == null) {
                        // if it was the last row then exit out
                        break;
                    }
                }

                Integer expectedWrappedGroupStart = wrappedTableGroupRowsIterator.next();
                if (!expectedWrappedGroupStart.equals(wrappedRow)) {
                    throw new IllegalStateException(
                            "Start of group row in backing table model doesn't match same row when populating data\nExpected "
                                    + expectedWrappedGroupStart + " but got " + wrappedRow);
                }
                lastGroupVal = groupVal;
                // clear totals
                totals = new double[numCols];

                // add the title row for the new group
                Object[] titleRow = new Object[numCols];
                Arrays.fill(titleRow, BLANK);
                titleRow[0] = groupVal;
                int titleRowIndex = rowCount;
                values[titleRowIndex] = titleRow;
                rowCount++;
                Integer expectedTitleRow = titleRowsIterator.next();
                if (!expectedTitleRow.equals(titleRowIndex)) {
                    throw new IllegalStateException("Expected title row at " + expectedTitleRow + " but got at " + titleRowIndex);
                }
            }
            Object[] newRow = values[rowCount];
            populateRow(newRow, wrappedRow, totals);
            rowCount++;
        }
    }

    private int getGroupedColumnIndex() {
        return wrappedModel.findColumn(groupCol);
    }

    /**
     * Copies one wrapped row into newRow, skipping the grouped column so later columns move one
     * place left, and adds totalled columns into totals. Null values are left out of the total; a
     * non-Number value in a totalled column throws ClassCastException.
     */
    private void populateRow(Object[] newRow, int wrappedRowIndex, final double[] totals) {
        int groupColIndex = getGroupedColumnIndex();

        int newColIndex = 0;
        for (int wrappedCol = 0; wrappedCol < wrappedModel.getColumnCount(); wrappedCol++) {
            if (wrappedCol == groupColIndex) {
                // do nothing - don't add the column we are grouping on
            }
            else {
                // add the value to the grouped table
                Object oldValue = wrappedModel.getValueAt(wrappedRowIndex, wrappedCol);
                newRow[newColIndex] = createTableValue(oldValue, wrappedRowIndex, newColIndex);

                // if the column needs totalling, add the value to the totals array
                if (checkTotals[newColIndex]) {
                    if (oldValue != null) {
                        double value = ((Number) oldValue).doubleValue();
                        totals[newColIndex] += value;
                    }
                }
                newColIndex++;
            }
        }
    }

    /**
     * Returns EMPTY_GROUP for a null cell so an empty value still forms a group. Returns null only
     * when rowIdx is past the last row, which marks the end of the data.
     */
    private Object getValueToGroupOn(int groupColIndex, int rowIdx) {
        Object groupVal = null;
        if (rowIdx < wrappedModel.getRowCount()) {
            // if this is on the next row in the table, find the value we are grouping on,
            // so we know the group we are starting.
            groupVal = wrappedModel.getValueAt(rowIdx, groupColIndex);
            if (groupVal == null) {
                groupVal = EMPTY_GROUP;
            }
        }
        return groupVal;
    }

    /**
     * Fills columnNames in wrapped order, leaving out the grouped column, and flags which of those
     * columns are totalled. A total column name that matches no wrapped column is ignored.
     */
    private boolean[] populateColumnNamesAndReturnTotalsColumns() {
        checkTotals = new boolean[numCols];
        columnNames = new String[numCols];

        int n = 0;
        for (int i = 0; i < wrappedModel.getColumnCount(); i++) {
            String oldColName = wrappedModel.getColumnName(i);
            if (!oldColName.equals(groupCol)) {
                for (String totalCol : totalCols) {
                    if (totalCol.equals(oldColName)) {
                        checkTotals[n] = true;
                        break;
                    }
                }
                columnNames[n] = oldColName;
                n++;
            }
        }
        return checkTotals;
    }

    private int getExpectedColumnCount() {
        return wrappedModel.getColumnCount() - 1;
    }

    public boolean hasStructureChanged() {
        return (numCols != getExpectedColumnCount());
    }

    private void clearTableModel() {
        wrappedTableGroupRows.clear();
        titleRows.clear();
        totalRows.clear();
    }

    /**
     * Returns whether this table model uses totals (i.e. any of the columns are being totalled.
     */
    public boolean usesTotals() {
        return totalCols.length > 0;
    }

    /**
     * True if the given row is a title row (i.e. contains group name)
     */
    public boolean isTitleRow(int rowIndex) {
        return titleRows.contains(rowIndex);
    }

    /**
     * True if the given row is a total row.
     */
    public boolean isTotalRow(int rowIndex) {
        return totalRows.contains(rowIndex);
    }

    public int getColumnCount() {
        return numCols;
    }

    public int getRowCount() {
        return numRows;
    }

    public Object getValueAt(int row, int col) {
        return values[row][col];
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (hasOriginalRow(rowIndex) && hasOriginalColumn(columnIndex)) {
            int originalRow = getOriginalRow(rowIndex);
            int originalCol = getOriginalColumn(columnIndex);
            return wrappedModel.isCellEditable(originalRow, originalCol);
        }
        else {
            return false; // title rows etc
        }
    }

    @Override
    public void setValueAt(Object val, int row, int col) {
        if (hasOriginalRow(row) && hasOriginalColumn(col)) {
            int originalRow = getOriginalRow(row);
            int originalCol = getOriginalColumn(col);
            Object oldValue = wrappedModel.getValueAt(originalRow, originalCol);

            if (originalCol >= 0 && originalRow < wrappedModel.getRowCount()) {
                wrappedModel.setValueAt(val, originalRow, originalCol);

                // get the value from the updated model
                Object newValue = wrappedModel.getValueAt(originalRow, originalCol);
                if (!ObjectUtils.equals(oldValue, newValue)) {
                    values[row][col] = newValue;
                    fireTableCellUpdated(row, col);
                }
            }
        }
    }

    /**
     * Creates the table value for the given column. This method should be implemented by the subclass to add the row
     * value to the new, group wrapped table model.
     *
     * @param value    the value for the row and column
     * @param newRow   is the row in the wrapped table model
     * @param colIndex is the column index in the table. This is not the same as the column index in the wrapped table model.
     * @return table model object that this will return.
     */
    protected abstract Object createTableValue(Object value, int newRow, int colIndex);

    /**
     * Creates the total value for the given column. This shows the total after the group of rows.
     *
     * @param groupVal  the group value of the row following the group, or null after the last group.
     * @param total     total value of the group for this column.
     * @param row       the row in the wrapped table model following the group.
     * @param newColIdx column index in table.
     * @return table model Object this will return.
     */
    protected abstract Object createTotalValue(Object groupVal, double total, int row, int newColIdx);

    // /////////////
    // Access methods
    // /////

    public int getGroupIndexForOriginalTable(int originalTableRow) {
        // start from 1 since we don't need to consider the first group
        int groupIndex = 1;
        for (; groupIndex < wrappedTableGroupRows.size(); groupIndex++) {
            Integer groupRowObj = wrappedTableGroupRows.get(groupIndex);
            int groupRow = groupRowObj.intValue();
            if (groupRow > originalTableRow) {
                // found the row
                break;
            }
        }
        return groupIndex - 1;
    }

    /**
     * Returns -1 for title and total rows; otherwise the index of the group whose title row comes
     * last at or before the given row.
     */
    public int getGroupIndexForGroupedTable(int groupedTableRow) {
        // don't deal with the group title/total rows
        if (isTitleRow(groupedTableRow) || isTotalRow(groupedTableRow)) {
            return -1;
        }
        // start from 1 since we don't need to consider the first group
        int groupIndex = 1;
        for (; groupIndex < titleRows.size(); groupIndex++) {
            Integer titleRowObj = titleRows.get(groupIndex);
            int groupRow = titleRowObj.intValue();
            if (groupRow > groupedTableRow) {
                // found the current row
                break;
            }
        }
        return groupIndex - 1;
    }

    /** Returns the wrapped model. **/
    public AbstractTableModel getWrappedModel() {
        return wrappedModel;
    }

    /**
     * Takes a row from the wrapped model and returns the row in the new grouped one. This takes into account the title
     * row and the rows in the others grouped.
     */
    public int getGroupedRow(int originalTableRow) {
        int groupIndex = getGroupIndexForOriginalTable(originalTableRow);
        // don't count the first group header (-1) and then add a row to skip
        // this group (2*groupIndex)
        int groupedRow = originalTableRow + 1 + 2 * groupIndex;
        return groupedRow;
    }

    public int getOriginalRow(int groupedTableRow) {
        int groupIndex = getGroupIndexForGroupedTable(groupedTableRow);
        if (groupIndex == -1) {
            return -1;
        }
        // don't count the first group header (-1) and then add a row to skip
        // this group (2*groupIndex)
        int groupedRow = groupedTableRow - 1 - 2 * groupIndex;
        return groupedRow;
    }

    public boolean hasOriginalRow(int groupedTableRow) {
        return getOriginalRow(groupedTableRow) != -1;
    }

    /**
     * Takes the column in the grouped table and returns the column index in the original table, which is different due
     * to the grouped column being removed.
     */
    public int getOriginalColumn(int groupedTableColumn) {
        String colName = getColumnName(groupedTableColumn);
        int oldCol = wrappedModel.findColumn(colName);
        return oldCol;
    }

    public boolean hasOriginalColumn(int groupedTableColum) {
        return getOriginalColumn(groupedTableColum) != -1;
    }

    /**
     * Returns the column used for the grouping.
     */
    public String getGroupedColumn() {
        return groupCol;
    }

    /**
     * Sets the column used for the grouping. This will fire the required model changed events.
     *
     * @param newGroup is the column in the wrapped model to group on. If this is null then the call is ignored.
     */
    public void setGroupedColumn(String newGroup) {
        if (newGroup != null) {
            boolean groupChanged = !newGroup.equals(groupCol);
            this.groupCol = newGroup;
            createTable();
            if (groupChanged) {
                fireTableStructureChanged();
            }
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Class getColumnClass(int columnIndex) {
        // Column 0 also holds group titles on title rows, so the generic class is reported for it
        // instead of the wrapped column's class.
        if (columnIndex == 0) {
            return super.getColumnClass(0);
        }

        return getWrappedModel().getColumnClass(getOriginalColumn(columnIndex));
    }
}
