package norvavex.screens.setup.stock.options;

import au.com.ordermate.sql.queries.SelectQuery;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;

/**
 * Model used for options table
 */
public class OptionsUsageTableModel extends QueryTableModel {
	
	/**
	 * Per-row flags, filled in row order as column 0 of each row is read; index equals model row.
	 */
	private List profitable = new Vector();

	private List costConfigured = new Vector();

	/**
	 * Constructor.
	 */
	public OptionsUsageTableModel(SelectQuery selQuery, DBConnectionInterface dc, String idField, 
								  String[] colNames, String[] colDisplayNames) {

		super(selQuery, dc, idField, colNames, colDisplayNames);
		
	}
	
	/**
	 * Updates information for model.
	 */
	public void update() {
		// The flags are cleared before the query reloads, otherwise old rows would stay in front
		// of the new ones.
		profitable.clear();
		costConfigured.clear();
		super.update();
	}
	
	/**
	 * Gets the table value at a particular index, recording the cost flags of each row
	 * and formatting the ingredient quantity column.
	 */
	protected Object getTableValue(int row, int col,
			String dbColName, int dbColIndex, ResultSet rs)
			throws SQLException {
		
		// Flags are recorded once per row by hooking column 0, which assumes each row's column 0
		// is read once and in order.
		if (col == 0) {
			double numIngredients = rs.getInt("NumIngredients");
			double cost = rs.getDouble("ActualCost");
			double sales = rs.getDouble("inventory_option.Price");
			boolean isConfigured = numIngredients > 0;
			// Cost equal to price counts as profitable; e.g. cost 4.00 against price 4.00 is not
			// flagged.
			boolean isProfitable = (cost <= sales);
			profitable.add(Boolean.valueOf(isProfitable));
			costConfigured.add(Boolean.valueOf(isConfigured));
		}
				
		if (dbColName.equals("IngredientQty")) {
			String retval = "";
			int numIngredients = rs.getInt("NumIngredients");
			// 0 ingredients shows "(empty)", 1 shows its quantity with its unit, and 3 shows "(3
			// items)".
			if (numIngredients == 0) {
				retval = "(empty)";
			}else if (numIngredients == 1) {
				String measure = rs.getString("stock_item.IngredientMeasureUnit");
				MeasureUnit unit = MeasureUnitHelper.getMeasureUnit(measure);
				double ingredQty = rs.getDouble("IngredientQty");
				retval = new Quantity(unit, ingredQty, true).toString();
			}else {
				retval = "(" + numIngredients + " items)";
			}
			return retval;
		}
		return super.getTableValue(row, col, dbColName, dbColIndex, rs);
	}

	/** Returns a flag indicating whether or not the cost is configured for this row */
	public boolean isRowCostConfigured(int row) {
		// Throws if the row is past the rows recorded since the last update.
		Boolean b = (Boolean)costConfigured.get(row);
		return b.booleanValue();
	}
	
	/** Returns a flag indicating if the cost is not higher than the menu price. */
	public boolean isRowProfitable(int row) {
		Boolean b = (Boolean)profitable.get(row);
		return b.booleanValue();
	}
}
