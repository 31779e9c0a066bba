package norvavex.screens.reports.salesbyarea;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.sql.ResultSet;
import java.sql.SQLException;

import norvavex.adminkit.table.QueryTableModel;

/**
 * Query table model for the sales by area report, which reads the first
 * four database columns as prices and the fifth as a rounded number.
 */
public class SalesByAreaTableModel extends QueryTableModel
{
    private ApplicationContext context;
    
    /**
     * Constructor.
     * @param selQuery  The SQL query which selects all the data to be displayed
     *                  (including the selections in <code>colsToDisplay</code>)
     * @param idField   The index of the column in <code>selQuery</code> which represents the
     *                  ID field
     * @param colsToDisplay  The set of columns (in selQuery) which are to be
     *                  displayed in the table.
     * @param colDisplayNames   Display names for the corresponding columns
     *                  given in <code>colsToDisplay</code> 
     * @param dbContext The context providing the database connection and log.
     */
    public SalesByAreaTableModel(String selQuery, int idField, int[] colsToDisplay, String[] colDisplayNames, ApplicationContext dbContext)
    {
        // The connection is taken from the context once, at construction. The context itself is
        // kept only for error logging.
        super(selQuery, dbContext.getDatabaseConnection(), idField, colsToDisplay, colDisplayNames);
        this.context = dbContext;
    }
    
    /**
     * Returns the value in the database field with the given
     * column name and index at the current position of the result set.
     * <p>
     * Columns 0 to 3 are returned as prices, column 4 as a double rounded
     * to two decimal places; all others are handled by the superclass.
     * Returns null if a price or rounded value cannot be read.
     *
     * @param row   The row identifier for this value
     * @param col   The column identifier for this value
     * @param colName  The name of the column to be accessed
     * @param dbColIndex  The index of the column to be accessed
     * @param rs  The ResultSet to be accessed
     * @return  The value in the given database field
     * @throws SQLException  If there is a problem accessing the database
     *                       for the above information.
     */
    protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs)
        throws SQLException
    {
        // Columns are chosen by database index, not by name. Reordering the query's select list
        // changes which columns are treated as prices.
        try {
        if ((dbColIndex == 0 || dbColIndex == 1 || dbColIndex == 2 || dbColIndex == 3))
        {

                // getDouble yields 0 for SQL NULL, so an empty value shows as a zero price rather
                // than blank.
                double priceVal = rs.getDouble(colName);
                // Prices are kept at a 0.01 precision, matching the scaling used when the grouped
                // model subtracts percentages.
                return new Price(priceVal, 0.01);
        }
        else if ((dbColIndex == 4))
        {
                double val = rs.getDouble(colName);
                // Rounded to two places here. Under the percent formatter, a value of 0.12345
                // becomes 0.12 and shows as 12.0%.
                return new Double(MathsUtils.roundDoubleToDecPlaces(val, 2));
        }
        }
        catch (SQLException e)
        {
            context.getLog().error("Cannot access table.", e);
            return null;
        }
        
        return super.getTableValue(row, col, colName, dbColIndex, rs);
    }
    
}
