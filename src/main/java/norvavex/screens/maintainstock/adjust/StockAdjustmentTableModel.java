/*
 * Turns raw result set values for adjustment rows into display types: the usage date becomes a
 * DateDMY, the value a Price built with 0.01, and the quantity a Quantity in the item's display
 * measure unit. While the base class reads rows, each row's creation timestamp is recorded when
 * column 0 is read, which lets getCreationDate(row) return it later. update clears that list
 * before reloading.
 */
package norvavex.screens.maintainstock.adjust;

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

public class StockAdjustmentTableModel extends QueryTableModel {
  private List<Date> creationDates;
  private ApplicationContext context;

  public StockAdjustmentTableModel(SelectQuery selQuery, String idField, String[] colNames, String[] colDisplayNames, ApplicationContext appContext) {
    super(selQuery, appContext.getDatabaseConnection(), idField, colNames, colDisplayNames);

    context = appContext;

    creationDates = new ArrayList<Date>();
  }

  protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs)throws SQLException{
    // The list index matches the row number only while column 0 is read once per row, in row
    // order, and the list starts empty for each reload.
    if(col == 0) {
      // save creation dates in case user wants to view them
      Timestamp creationTS = rs.getTimestamp(StockAdjustmentState.DB_STOCK_USAGE_CREATION_DATE);
      Date creationDate = new Date(creationTS.getTime());

      creationDates.add(creationDate);
    }

    Object resultSetVal = super.getTableValue(row, col, colName, dbColIndex, rs);

    if(colName.equals(StockAdjustmentState.DB_STOCK_USAGE_DATE)){
      Date date = (Date)resultSetVal;
      return new DateDMY(date);
    }
    else if(colName.equals(StockAdjustmentState.DB_STOCK_USAGE_VALUE)) {
      Number num = (Number)resultSetVal;

      return new Price(num.doubleValue(),0.01);
    }
    else if(colName.equals(StockAdjustmentState.DB_STOCK_USAGE_QUANTITY)) {
      MeasureUnitContainer unitContainer = null;

      try {
        // The item's display unit id is read from the same row. An SQL failure is logged and the
        // quantity cell is shown as null.
        Long measureStringLink = rs.getLong(StockAdjustmentState.DB_STOCK_ITEM_DISPLAY_UNIT);

        unitContainer = PersistenceManager.getByID(measureStringLink, MeasureUnitContainer.class);
      }
      catch(SQLException e){
        context.getLog().error("Not able to get MeasureUnitContainer.", e);
        return null;
      }

      Quantity retval=null;
      // A null quantity stays null instead of becoming a zero Quantity.
      if(resultSetVal!=null){
        Number num = (Number)resultSetVal;
        retval = new Quantity(unitContainer, num.doubleValue(), true);
      }

      return retval;
    }

    return resultSetVal;
  }

  protected Number getTotalValue(int column, double rawValue, String colName, int dbColIndex) {
    // Totals for the value column are wrapped in a Price the same way as its cells, so they show
    // in the same form.
    if(colName.equals(StockAdjustmentState.DB_STOCK_USAGE_VALUE))
      return new Price(rawValue,0.01);

    return super.getTotalValue(column,rawValue,colName,dbColIndex);
  }

  public Date getCreationDate(int row) { return creationDates.get(row);}

  public void update(){
    // Clearing first makes the creation-date indices start again at row 0 for the new result set.
    creationDates.clear();

    super.update();
  }
}
