/*
 * Turns wastage query rows into display values for the wastage table: usage dates become DateDMY,
 * usage values become Price, and quantities become Quantity in the stock item's display unit
 * container. While rows load it also records each row's creation date in a list indexed by row,
 * which is cleared at the start of every update.
 */
package norvavex.screens.maintainstock.waste;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.Price;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.Quantity;

public class StockWastageTableModel extends QueryTableModel
{
    /**
     * Indexed by table row and filled as column 0 of each row is read, so it holds one entry per
     * loaded row in load order.
     */
    private List<Date> creationDates;
    private ApplicationContext context;
    
    public StockWastageTableModel(SelectQuery selQuery,
                        String idField,
                        String[] colNames,
                        String[] colDisplayNames,
                        ApplicationContext dbContext)
    {
        super(selQuery, dbContext.getDatabaseConnection(), idField, colNames, colDisplayNames);
        this.context = dbContext;
        creationDates = new ArrayList<Date>();
    }

    protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs) throws SQLException
    {
        if (col == 0)
        {
            // Column 0 is read once per row, so appending here keeps one creation date per row,
            // provided rows are loaded in order.
            Timestamp creationTS = rs.getTimestamp(StockWastageState.DB_STOCK_USAGE_CREATION_DATE);
            Date creationDate = new Date(creationTS.getTime());
            creationDates.add(creationDate);
        }

        Object resultSetVal = super.getTableValue(row, col, colName, dbColIndex, rs);

        if (colName.equals(StockWastageState.DB_STOCK_USAGE_DATE))
        {
            Date date = (Date) resultSetVal;
           return new DateDMY(date);
        }
        else if (colName.equals(StockWastageState.DB_STOCK_USAGE_VALUE))
        {
            Number num = (Number) resultSetVal;
            // A NULL value becomes a zero Price.
            return new Price(num != null ? num.doubleValue() : 0.0, 0.0);
        }
        else if(colName.equals(StockWastageState.DB_STOCK_USAGE_QUANTITY))
        {
            MeasureUnitContainer unitContainer = null;
            try
            {
                // getLong returns 0 for a NULL display unit. A read failure is logged and yields a
                // null cell.
                Long measureStringLink = rs.getLong(StockWastageState.DB_STOCK_ITEM_DISPLAY_UNIT);
                unitContainer = PersistenceManager.getByID(measureStringLink, MeasureUnitContainer.class);
            }
            catch (SQLException e)
            {
                context.getLog().error("Not able to get MeasureUnit.", e);
                return null;
            }
            Quantity retval = null;

            // A NULL quantity gives a null cell.
            if(resultSetVal != null)
            {
                Number num = (Number) resultSetVal;
                retval = new Quantity(unitContainer, num.doubleValue(), true);
            }
            return retval;
        }
        else
        {
            return resultSetVal;
        }
    }

    protected Number getTotalValue(int column, double rawValue, String colName, int dbColIndex)
    {
        if (colName.equals(StockWastageState.DB_STOCK_USAGE_VALUE))
        {
                // The value column's total is shown as a Price built from the summed raw value.
                return new Price(rawValue, 0.01);
        }

        return super.getTotalValue(column, rawValue, colName, dbColIndex);
    }

    public Date getCreationDate(int row)
    {
        return creationDates.get(row);
    }

    public void update()
    {
        // Clearing first keeps row indexes aligned with the reloaded rows.
        creationDates.clear();
        super.update();
    }
}
