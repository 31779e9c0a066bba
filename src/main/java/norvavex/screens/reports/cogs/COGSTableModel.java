package norvavex.screens.reports.cogs;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import norvavex.adminkit.table.QueryTableModel;

/**
 * TableModel for COGSReport. 
 * <p>
 * Overrides QueryTableModel functions to
 * <ol>
 * <li>track deleted (i.e. SYSTEM_STATE <> ACTIVE) items so the renderer can display them differently
 * <li>format the Price fields
 * <li>calculate % column total using formula (Sales - COGS) / Sales * 100.
 * </ol>
 */
public class COGSTableModel extends QueryTableModel {
	/**
	 * One entry per loaded row, filled while column 0 is read, so the index matches the model row.
	 */
	private List<Boolean> deletedList = new ArrayList<Boolean>();		
	private ApplicationContext context;
	
	public COGSTableModel(String selQuery, int idField, int[] colNames, String[] colDisplayNames, ApplicationContext dbContext) {
		super(selQuery, dbContext.getDatabaseConnection(), idField, colNames, colDisplayNames);
		context = dbContext;
	}
	
	/**
	 * Result-set column index of the sales quantity.
	 */
	static final int COL_SALES = 7;
		
    /**
     * The list is cleared before reloading, otherwise rows would be appended after the previous
     * load and the indices would shift.
     */
    public void update(){
    	deletedList.clear();
    	super.update();
    }
	
	//override QueryTableModel method and customise for COGSReport
	protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs) throws SQLException {
		
		boolean deleted = false;
		/*
		 * Since cost of goods sold report is to compare ACTIVE and non-ACTIVE
		 * items, on column 0 we build deleted list so that table cell renderer knows
		 * how to display the row. 
		 */
		try {
			// Fixed result-set positions; they must stay in step with the select query and the
			// column numbers used for totals below.
			if ((dbColIndex == 8) ||
				(dbColIndex == 9) ||
				(dbColIndex == 10) ||
				(dbColIndex == 12)) {					//price columns, return price formatted
				double priceVal = rs.getDouble(colName);
				Price price = new Price(priceVal, 0.01); //set scale to ensure formatting right
				return price;
				
			} else if	(dbColIndex == 11) {						//GP%
				double val = rs.getDouble(colName);
				Double roundedVal = new Double(MathsUtils.roundDoubleToDecPlaces(val, 2));
				return roundedVal;
			
			} else if (dbColIndex == COL_SALES) {							//Sales Qty
				return new Double(MathsUtils.roundDoubleToDecPlaces(rs.getDouble(colName), 1));
				
			} else if (col == 0) {		//build the SYSTEM_STATE list once per row so that the table cell renderer knows about deleted items
				final int SYSTEM_STATE_DB_FIELD_INDEX = 2;
				String systemState = getResultSetString(rs, SYSTEM_STATE_DB_FIELD_INDEX);
				// A null state from the result set throws here; it is not caught by the
				// SQLException handler.
				deleted = !systemState.equals("ACTIVE");
				deletedList.add(deleted ? Boolean.TRUE : Boolean.FALSE);
			}
		} catch (SQLException e) {
			context.getLog().error("Cannot access table.", e);
			return null;
		}

		// A null name makes the base class read by position; indices here are 0-based and
		// ResultSet is 1-based.
		return super.getTableValue(row,col,null, dbColIndex + 1, rs); //basic implementation of get ResultSet field value (adding 1 as result set is 1-based)
		
	}
	
	//figure out special calculations (i.e. GP%) or formatting for each column total
	protected Number getTotalValue(int column, double rawValue, String colName, int dbColIndex) {
		
		if (dbColIndex == 8 ||
				dbColIndex == 9 ||
				dbColIndex == 10 ||
				dbColIndex == 12) { 			//price columns - return price formatted
			return new Price(rawValue, 0.01); 		//set scale to ensure formatting right
			
		} else if (dbColIndex == 11) {				//GP%
			// GP % total is worked out from the sales and cost totals, because summing the row
			// percentages would be wrong.
			double salesEx = getTotalForResultSetColumn(12).doubleValue();
			double cogs = getTotalForResultSetColumn(8).doubleValue();
			// Returns NaN when there are no sales, to avoid dividing by zero.
			if (salesEx == 0.0) {
				return Double.NaN;
			} else {
				double percent = 100.0*((salesEx - cogs)/salesEx);
				Double roundedVal = new Double(MathsUtils.roundDoubleToDecPlaces(percent, 2));
			    return roundedVal;
			}
		} else if (dbColIndex == COL_SALES) {						//Sales Qty
			return new Integer((int)rawValue);

		} else {
			return super.getTotalValue(column, rawValue, colName, dbColIndex);
		}
	}
	
	/**
	 * Rows beyond the list, for example before a load, are treated as not deleted.
	 */
	public boolean isRowDeleted(int row) {
		boolean deleted = false;
		if (deletedList.size() > row) {
			Boolean b = deletedList.get(row);
			deleted = b.booleanValue();
		}
		return deleted;
	}

}
