package norvavex.adminkit.table;

import au.com.ordermate.util.Assert;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A table model based on a resultset.
 *
 * Clients need to implement the getTableValue method. Simplest implementation is
 * to use return the result of one of the static getResultSet{X} methods with the appropriate result set column.
 */
public abstract class ResultSetTableModel extends AbstractTableModel {
    /**
     * Row ids, parallel to data: index i holds the id of row i, filled only when an id field is
     * known.
     */
    private List<Long> ids = new ArrayList<>();
    private List data = new ArrayList();
    private String[] colNames;

    /**
     * Zero-based result set column for each model column; setData adds 1 when reading metadata or
     * values.
     */
    private int[] resultSetCols;

    private String[] colDisplayNames;

    // Values for columns that show totals.
    private Number[] totalValues;

    // Indicates which columns to show totals for
    private boolean[] useTotals;

    private String idField;
    private int idFieldIndex;

    /**
     * Kept separately from data.size() but both are reset and grown together in setData.
     */
    private int rowCount = 0;

    /**
     * Constructor for the model
     * @param dbIDField name of the id field to use.

     * @param dbColNames The name of the database column names.
     * @param columnDisplayNames The names to actually show to the user.
     */
    public ResultSetTableModel(String dbIDField,
                               String[] dbColNames,
                               String[] columnDisplayNames) {
        idField = dbIDField;
        colNames = dbColNames;
        colDisplayNames = columnDisplayNames;

        int numCols = 0;
        // The reference comparison lets two nulls through, or the same array passed twice; one
        // null with the other non-null is rejected.
        if(colNames != colDisplayNames) {
            if(colNames == null || colDisplayNames == null) {
                throw new IllegalStateException("Col names must be both null or the same length names : " + colNames + ", diplay names" + columnDisplayNames);
            }
        }

        // Passing both arrays null leaves zero columns until setDisplayColumns supplies names.
        if(colNames != null || colDisplayNames != null) {
            Assert.isEqual(colNames.length, colDisplayNames.length,
                    "Must be same number of column names and display names.");

            numCols = colDisplayNames.length;
        }

        totalValues = new Number[numCols];
        useTotals = new boolean[numCols];

    }

    /**
     * Constructor for the model, this will auto galm the column names from the result set
     * based on the supplied column indexes.
     *
     * @param dbIDField name of the id field to use.

     * @param colsToShow    The indexes of the columns to show based on the result set metedata.
     * @param columnDisplayNames  The names to actually show to the user.
     */
    public ResultSetTableModel(int dbIDField,
                               int[] colsToShow,
                               String[] columnDisplayNames) {
        // Zero-based index of the id column; setData turns it into a name using index + 1 when no
        // id field name was given.
        idFieldIndex = dbIDField;
        resultSetCols = colsToShow;
        colDisplayNames = columnDisplayNames;

        Assert.isEqual(resultSetCols.length, colDisplayNames.length, "Must be same number of column names and display names.");

        int numCols = colDisplayNames.length;

        totalValues = new Number[numCols];
        useTotals = new boolean[numCols];
    }

    /**
     * Set the column names, all data in the model is cleared.
     * @param dbColNames The name of the database column names.
     * @param columnDisplayNames The names to actually show to the user.
     */
    public void setDisplayColumns(String[] dbColNames,
                                  String[] columnDisplayNames) {
        // Clearing resultSetCols makes the next setData rebuild the mapping from the new database
        // names.
        colNames = dbColNames;
        colDisplayNames = columnDisplayNames;
        data = new ArrayList();
        ids = new ArrayList<>();
        resultSetCols = null;

        rowCount = 0;

        int numCols = colDisplayNames.length;

        totalValues = new Number[numCols];
        useTotals = new boolean[numCols];

        // Structure change rather than data change, because the column count and names may differ.
        fireTableStructureChanged();
    }

    /**
     * Sets the data for the model based on a resultset.
     * Rows are read from the current position of the result set to its end.
     *
     * @throws SQLException if an error happens.
     */
    public void setData(ResultSet rs) throws SQLException {
        ResultSetMetaData metadata = rs.getMetaData();
        data = new ArrayList();
        ids = new ArrayList<>();

        // The name is resolved once and then reused for every later result set.
        if(idField == null) {
            // Auto gen from result set meta data.
            idField = metadata.getColumnName(idFieldIndex + 1);
        }

        if(colNames == null) {
            // auto gen based on resultset meta data.
            colNames = new String[resultSetCols.length];

            for(int i = 0; i < resultSetCols.length; i ++) {
                String tableName = metadata.getTableName(resultSetCols[i]+1);
                String columnName = metadata.getColumnName(resultSetCols[i]+1);
                // Qualified as "table.column" when the driver reports a table, e.g.
                // "orders.total"; otherwise just the column name.
                if(tableName.length() > 0) {
                    colNames[i] = tableName + "." + columnName;
                } else {
                    colNames[i] = columnName;
                }
            }
        }

        // Match each result set column by qualified name to a model column; the first equal name
        // wins. A model column with no match keeps mapping 0, the first result set column.
        if(resultSetCols == null) {
            resultSetCols = new int[colNames.length];
            int numResultSetCols = metadata.getColumnCount();

            // Auto gen from result set meta data.
            for(int i = 0; i < numResultSetCols; i ++) {
                String tableName = metadata.getTableName(i + 1);
                String columnName = metadata.getColumnName(i + 1);
                String colName;
                if(tableName.length() > 0) {
                    colName = tableName + "." + columnName;
                } else {
                    colName = columnName;
                }

                // check to see if the column is one of the ones we want.
                int displayIndex = -1;
                for(int j = 0; j < colNames.length; j ++) {
                    if(colNames[j].equals(colName)) {
                        displayIndex = j;
                        break;
                    }
                }

                if(displayIndex != -1) {
                    resultSetCols[displayIndex] = i;
                }

            }
        }

        int numCols = colNames.length;

        Assert.isEqual(numCols, colDisplayNames.length, "Must be same number of column names and display names.");

        // Summed as doubles during the row loop; the subclass turns each sum into the reported
        // total afterwards.
        double[] tempTotals = new double[numCols];

        rowCount = 0;
        while(rs.next()) {
            Object[] row = new Object[numCols];

            // Ids are read by column name, so the id field must be present in the result set.
            if(idField != null) {
                ids.add(new Long(rs.getLong(idField)));
            }

            for(int i = 0; i < numCols; i ++) {
                // A null display name marks a hidden column: it is never read and its cell stays
                // null.
                if(colDisplayNames[i] != null) {
                    row[i] = getTableValue(rowCount, i, colNames[i], resultSetCols[i], rs);

                    // Only Number values are summed; null and non-numeric cells add nothing.
                    if(isTotalColumn(i) && row[i] instanceof Number) {
                        tempTotals[i] += ((Number)row[i]).doubleValue();
                    }
                } else {
                    row[i] = null;
                }
            }

            data.add(row);

            rowCount ++;
        }

        // Determine the total values.
        for(int i = 0; i < numCols; i ++) {
            // Called for every column, including those without totals, whose accumulated sum is 0.
            totalValues[i] = getTotalValue(i, tempTotals[i], colNames[i], resultSetCols[i]);
        }

        fireTableDataChanged();
    }

    /**
     * Return the table value.
     */
    protected abstract Object getTableValue(int rowIndex, int column, String dbColName, int resultSetCol, ResultSet rs) throws SQLException;

    /**
     * get the ID for a row
     */
    public Long getID(int row) {
        // Out-of-range rows, including those when no ids were collected, give -1 instead of
        // throwing.
        if(row >= 0 && row < ids.size()) {
            return ids.get(row);
        } else {
            return -1L;
        }
    }

    /**
     * Get the row for an id
     */
    public int getRow(Long id) {
        // Returns -1 when the id is absent; with duplicate ids the first row is returned.
        return ids.indexOf(id);
    }

    public int getColumnCount() {
        return colDisplayNames.length;
    }

    /**
     * Get the number of rows in the table model.
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * @return true if the column should show a total value.
     */
    public boolean isTotalColumn(int column) {
        // Indexes must be in range; no bounds check is made.
        return useTotals[column];
    }

    /**
     * Set that the column is to have a total.
     */
    public void addTotalColumn(int column) {
        useTotals[column] = true;
    }

    /**
     * Summary for a result set column.
     */
    public void addTotalResultSetColumn(int resultSetCol) {
        // An unmapped result set column gives -1, which makes the array access throw.
        addTotalColumn(getColumnForResultSetCol(resultSetCol));
    }

    /**
     * Set that a db column is to have a total.
     */
    public void addTotalColumn(String dbColName) {
        int colIndex = getColumnForDBName(dbColName);
        if(colIndex >= 0) {
            addTotalColumn(colIndex);
        } else {
            throw new ArrayIndexOutOfBoundsException("Database column not found.");
        }
    }

    /**
     * Get the total value for a column
     */
    public Number getTotal(String dbColName) {
        // An unknown name gives -1, so the array access throws ArrayIndexOutOfBoundsException.
        return getTotal(getColumnForDBName(dbColName));
    }

    /**
     * Get the total value for a column
     */
    public Number getTotal(int column) {
        return totalValues[column];
    }

    /**
     * Get the total value for a result set column
     */
    public Number getTotalForResultSetColumn(int resultSetCol) {
        return totalValues[getColumnForResultSetCol(resultSetCol)];
    }

    /**
     * What all the totals.
     */
    public Number[] getTotals() {
        // The internal array itself is returned, so changes by the caller affect the model.
        return totalValues;
    }

    /**
     * Return the total value to use for this column.
     * @param resultSetCol The column into the result set.
     */
    protected abstract Number getTotalValue(int column, double total, String dbColName, int resultSetCol);

    /**
     * Get the column for a particular result set column.
     *
     * @return the table column number.
     */
    public int getColumnForResultSetCol(int resultSetCol) {
        for(int i = 0; i < resultSetCols.length; i ++) {
            if(resultSetCols[i] == resultSetCol) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Get the column number for a db column.
     */
    public int getColumnForDBName(String dbColumnName) {
        for(int i = 0; i < colNames.length; i ++) {
            if(colNames[i].equals(dbColumnName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Get the column number for a display column.
     */
    public int getColumnForDisplayName(String displayColumnName) {
        for(int i = 0; i < colDisplayNames.length; i ++) {
            if(colDisplayNames[i] != null && colDisplayNames[i].equals(displayColumnName)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Clear the total values
     */
    public void clearTotals() {
        // Only the computed values are cleared; which columns show totals is kept.
        for(int i = 0; i < totalValues.length; i++) {
            totalValues[i] = null;
        }
    }

    /**
     * Clear the total columns
     */
    public void clearTotalColumns() {
        for(int i = 0; i < useTotals.length; i++) {
            useTotals[i] = false;
        }

        clearTotals();
    }


    public boolean isCellEditable(int rowIndex, int columnIndex)  {
        return false;
    }


    public Object getValueAt(int rowIndex, int columnIndex) {
        Object[] row = (Object[]) data.get(rowIndex);

        return row[columnIndex];
    }


    /**
     * Stores the value even though isCellEditable always refuses, so only code can change cells.
     */
    public void setValueAt(Object obj, int rowIndex, int colIndex) {
        Object[] row = (Object[]) data.get(rowIndex);

        row[colIndex] = obj;

        fireTableCellUpdated(rowIndex, colIndex);
    }

    /**
     * Default accessor helper method to get an object from a result set column.
     *
     * @param rsCol 0 based index into the resultset, i.e. 0 means the first column.
     *
     * @throws SQLException if an error happens.
     */
    protected static Object getResultSetObject(ResultSet rs, int rsCol) throws SQLException {
        return rs.getObject(rsCol + 1);
    }

    /**
     * Default accessor helper method to get a string from a result set column.
     *
     * @param rsCol 0 based index into the resultset, i.e. 0 means the first column.
     *
     * @throws SQLException if an error happens.
     */
    protected static String getResultSetString(ResultSet rs, int rsCol) throws SQLException {
        return rs.getString(rsCol + 1);
    }

    /**
     * Default accessor helper method to get an int from a result set column.
     *
     * @param rsCol 0 based index into the resultset, i.e. 0 means the first column.
     *
     * @throws SQLException if an error happens.
     */
    protected static int getResultSetInt(ResultSet rs, int rsCol) throws SQLException {
        return rs.getInt(rsCol + 1);
    }


    /**
     * Default accessor helper method to get a double from a result set column.
     *
     * @param rsCol 0 based index into the resultset, i.e. 0 means the first column.
     *
     * @throws SQLException if an error happens.
     */
    protected static double getResultSetDouble(ResultSet rs, int rsCol) throws SQLException {
        return rs.getDouble(rsCol + 1);
    }

    /**
     * Default accessor helper method to get a long from a result set column.
     *
     * @param rsCol 0 based index into the resultset, i.e. 0 means the first column.
     *
     * @throws SQLException if an error happens.
     */
    protected static long getResultSetLong(ResultSet rs, int rsCol) throws SQLException {
        return rs.getLong(rsCol + 1);
    }

    /**
     * Get the database column name.
     */
    public String getDBColumnName(int column) {
        return colNames[column];
    }

    public String getColumnName(int column) {
        return colDisplayNames[column];
    }


}
