/*
 * Converts raw result-set values of the transfer query into display objects, and records each
 * row's creation date as the rows are read. The usage date becomes a DateDMY, the usage value a
 * Price, and the quantity a Quantity in the stock item's display unit container. The value
 * column's total is also returned as a Price. update clears the stored dates before reloading, so
 * list positions match row numbers.
 */
package norvavex.screens.maintainstock.transfer;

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

public class StockTransferTableModel extends QueryTableModel {

    private ApplicationContext context;
    /**
     * Indexed by row, with one entry added when column 0 of each row is read. The position matches
     * the row only if rows are read in order from column 0 after each update.
     */
    private List<Date> creationDates;
    
    public StockTransferTableModel( SelectQuery selQuery, String idField, String[] colNames, String[] colDisplayNames, ApplicationContext dbContext ) {
        super(selQuery, dbContext.getDatabaseConnection(), idField, colNames, colDisplayNames);
        this.context = dbContext;
        this.creationDates = new ArrayList<Date>();
    }
    
    protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs) throws SQLException {
        // record the creation date once per row
        if ( col == 0 ) {
            Timestamp creationTS = rs.getTimestamp(StockTransferState.DB_STOCK_USAGE_CREATION_DATE);
            Date creationDate = new Date(creationTS.getTime());
            this.creationDates.add(creationDate);
        }
        Object resultSetVal = super.getTableValue(row, col, colName, dbColIndex, rs);
        if ( colName.equals(StockTransferState.DB_STOCK_USAGE_DATE)) {
            Date date = (Date)resultSetVal;
            return new DateDMY(date);
        } 
        else if ( colName.equals(StockTransferState.DB_STOCK_USAGE_VALUE)) {
            Number num = (Number)resultSetVal;
            return new Price(num.doubleValue(),0.01);
        }
        else if ( colName.equals(StockTransferState.DB_STOCK_USAGE_QUANTITY)) {
            MeasureUnitContainer unitContainer = null;
            try {
                // The display unit ID comes from the same result-set row. On SQLException the
                // error is logged and the cell is left empty.
                Long measureStringLink = rs.getLong(StockTransferState.DB_STOCK_ITEM_DISPLAY_UNIT);
                unitContainer = PersistenceManager.getByID(measureStringLink.longValue(), MeasureUnitContainer.class);
            } catch (SQLException e) {
                context.getLog().error("Not able to get MeasureUnitContainer.",e);
                return null;
            }
            Quantity retval = null;
            // A null quantity value stays null rather than becoming a zero Quantity.
            if ( resultSetVal != null ) {
                Number num = (Number)resultSetVal;
                retval = new Quantity(unitContainer, num.doubleValue(),true);
            }
            return retval;
        } 
        return resultSetVal;
    }
    
    protected Number getTotalValue(int column, double rawValue, String colName, int dbColIndex) {
        // Totals of the value column are wrapped the same way as its cells, so both display alike.
        if ( colName.equals(StockTransferState.DB_STOCK_USAGE_VALUE)) {
            return new Price(rawValue,0.01);
        }
        return super.getTotalValue(column, rawValue, colName, dbColIndex);
        
    }

    public Date getCreationDate(int row) {
        return this.creationDates.get(row);
    }
    
    
    public void update() {
        // Cleared before the superclass reloads, so the dates are added again from index 0.
        creationDates.clear();
        super.update();
    }
}
