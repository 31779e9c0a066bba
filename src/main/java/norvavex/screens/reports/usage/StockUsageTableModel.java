/*
 * Loads stock usage query results into table cells. Usage quantity columns become Quantity values
 * in each item's display unit, cost becomes a Price, and percentages become rounded doubles. For
 * each row it also records whether the item is no longer active, so the renderers can grey it out.
 */
package norvavex.screens.reports.usage;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;

public class StockUsageTableModel extends QueryTableModel {
	private ApplicationContext context;
	/**
	 * Holds one Boolean per result row, in row order, appended while column 0 is filled;
	 * isRowDeleted reads it by row index.
	 */
	private List deletedList = new ArrayList();
	
    public StockUsageTableModel(SelectQuery selQuery, String idField, String[] colNames,
            String[] colDisplayNames,ApplicationContext dbContext) {
        super(selQuery, dbContext.getDatabaseConnection(), idField,
                colNames, colDisplayNames);
        context = dbContext;
    }

    public void update() {
    	deletedList.clear();	// think we need to clear this each time - as they should be sequential
    	super.update();    	
    }
    
	/**
	 * subclasses override this to get extra values, str values that become widgets
	 * to get the default behaviour, just call super.getTableValue
	 */
	protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs) throws SQLException {
		try {
			if (colName.equals("ItemUsage") || colName.equals("ItemWastage") ||
					colName.equals("ItemSold") || colName.equals("ItemPreProd")
					|| colName.equals("ItemAdjust") || colName.equals("YieldLoss")) {
				double priceVal = rs.getDouble(colName);
				long StockItemId= rs.getLong("stock_item.ID");
				// Each quantity cell loads its stock item by ID to get the display measure unit
				// container.
				StockItem item = PersistenceManager.getByID(StockItemId,StockItem.class);
				MeasureUnitContainer measureUnitContainer = item.getDisplayMeasureUnitContainer();
				// Below one container's worth the value is shown in the base measure unit,
				// otherwise in containers; e.g. with 12 per container, 5 is shown in units and 24
				// in containers.
				if (priceVal<measureUnitContainer.getQuantityPerContainer()){
				return new Quantity(measureUnitContainer.getMeasureUnit(),priceVal,true);
				}else{
				return new Quantity(measureUnitContainer,priceVal,true);
				}
			} else if (colName.equals("UsageCost")) {
				return new Price(rs.getDouble(colName), 0.00);
			} else if (colName.equals("WastePercent")|| colName.equals("YieldLossPercent") ) {
                double priceVal = rs.getDouble(colName);
                return new Double(MathsUtils.roundDoubleToDecPlaces(priceVal,2));
            } else if (col == 0) {
            	String systemState =  rs.getString("stock_item.system_state"); 
            	boolean deleted = !systemState.equals("ACTIVE");
            	deletedList.add((deleted) ? Boolean.TRUE : Boolean.FALSE);
            }
		} catch (SQLException e) {
			context.getLog().error("Cannot access table.", e);
			return null;
		}
		return super.getTableValue(row, col, colName, dbColIndex, rs);
	}

	protected Number getTotalValue(int column, double rawValue, String colName, int dbColIndex) {
		if (colName.equals("UsageCost")) {
			return new Price(rawValue, 0.01);
		} else {
			return super.getTotalValue(column, rawValue, colName, dbColIndex);
		}
	}

	/**
	 * Rows past the end of the flag list, such as before any load, count as not deleted.
	 */
	public boolean isRowDeleted(int row) {
		boolean deleted = false;
		if (deletedList.size()>row) {
			Boolean b = (Boolean)deletedList.get(row);
			deleted = b.booleanValue();
		}
		return deleted;
	}

}
