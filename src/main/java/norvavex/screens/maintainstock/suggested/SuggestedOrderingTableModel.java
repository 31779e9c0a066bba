/*
 * Builds the suggested-ordering table on top of a query-backed table model, turning selected raw
 * columns into Quantity values. When the system property for including purchases is on, each
 * setData call first totals the received and bonus quantities per stock item name. These come from
 * active purchase-order invoices created between about a month back and the end of tomorrow.
 * getTableValue then subtracts that total from the SuggestedOrder figure before rounding it by the
 * mode set through setRoundUpMode. Negative results are shown as zero.
 */
package norvavex.screens.maintainstock.suggested;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.DateTimeUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;

import org.apache.commons.lang.mutable.MutableDouble;

public class SuggestedOrderingTableModel extends QueryTableModel {

	/**
	 * Holds one of the SuggestedOrderingReportState ROUND constants; it is read on every
	 * SuggestedOrder cell, so a change applies on the next render without reloading rows.
	 */
	private int 				roundMode = SuggestedOrderingReportState.ROUND_NONE;
	
	/**
	 * Keyed by stock item name rather than ID, so lookups in getTableValue must match the row's
	 * stock_item.Name column exactly.
	 */
	private Map		<String, MutableDouble>	totalStockInPurchaseOrders = new HashMap<String, MutableDouble>();
		
	public SuggestedOrderingTableModel(SelectQuery selQuery, DBConnectionInterface dc, String idField, String[] colNames, String[] colDisplayNames) {
		super(selQuery, dc, idField, colNames, colDisplayNames);
	}
	
	public void setData(ResultSet rs) throws SQLException{
		// The rows load first, then the purchase totals are rebuilt, so every later cell lookup
		// sees totals from the same load.
		super.setData(rs);
		if (SystemProperty.getInstance().isSuggestedOrderIncPurchases()) {
			getSuggestedOrderingIncludePurchasesValues();
		}
	}
	

	private void getSuggestedOrderingIncludePurchasesValues() {
		Calendar dateRangeCal = Calendar.getInstance();
		dateRangeCal.add(Calendar.DAY_OF_YEAR, 1); // Up to the end of tomorrow.
		Date end = dateRangeCal.getTime();
		
		// The upper bound is the end of the day after today; the calendar is then moved back one
		// month from tomorrow to give the lower bound.
		Date start = DateTimeUtils.getEndOfDay(end);
		// Get all from a month back
		dateRangeCal.add(Calendar.MONTH, -1);

		
						
		ObjectQuery alreadyOrderedQuery = Query.select(StockInvoice.class).
				  equals(StockInvoice.Properties.INVOICE_TYPE, "Purchase Order").
				  active(StockInvoice.class).
				  wherePropertyBetween(StockInvoice.Properties.CREATION_DATE, dateRangeCal.getTime(), start, SQLDateType.DATE);
	
		List<StockInvoice> invoices = PersistenceManager.getObjectList(StockInvoice.class, alreadyOrderedQuery.toString());
		
		// Replaced rather than cleared, so items no longer on any order in the range drop out
		// instead of keeping stale totals.
		totalStockInPurchaseOrders = new HashMap<String, MutableDouble>();
		
		for (StockInvoice i: invoices) {
			List<StockInvoiceEntry> entries = i.getEntries();
			for (StockInvoiceEntry e: entries) {
				String stockItemName = e.getStockItem().getName();
				// Starts at zero, copies any running total for the name, then adds received and
				// bonus; an item with 5+1 on one order and 3+0 on another ends at 9.
				MutableDouble mDouble = new MutableDouble(0);
				
				if (totalStockInPurchaseOrders.containsKey(stockItemName)) {
					mDouble.setValue(totalStockInPurchaseOrders.get(stockItemName));
				}
    			mDouble.setValue(mDouble.doubleValue() + e.getNumReceived());
    			mDouble.setValue(mDouble.doubleValue() + e.getBonusReceived());
    				
    			totalStockInPurchaseOrders.put(stockItemName, mDouble);
			}
		}
	}
	
    protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs) throws SQLException{

    	if(colName.equals("SOHQuantity")){
    		// Stock on hand is shown in the item's display measure unit container, looked up by
    		// the foreign key on the current row.
    		Long fkContainer = rs.getLong("stock_item.fk_display_measure_unit_container");
    		MeasureUnitContainer container = PersistenceManager.getByID(fkContainer, MeasureUnitContainer.class);
  
    		return new Quantity(container, rs.getDouble(colName), true);
       	}    	
    	else if (colName.equals("SuggestedOrder")){//compute Suggested Order Quantity
    		Long fkContainer = rs.getLong("stock_item.fk_display_measure_unit_container");
    		MeasureUnitContainer container = PersistenceManager.getByID(fkContainer, MeasureUnitContainer.class);
   
    		double rawSuggestedQty = rs.getDouble(colName);
    		Quantity qty = new Quantity(container, rawSuggestedQty, true);
    	
    		// Subtraction happens only when the property is on and the item appeared on some
    		// purchase order in the range; otherwise the raw suggestion stands.
    		if (SystemProperty.getInstance().isSuggestedOrderIncPurchases() && this.totalStockInPurchaseOrders.containsKey(rs.getString("stock_item.Name"))) {
    			double stockOrdered = this.totalStockInPurchaseOrders.get(rs.getString("stock_item.Name")).doubleValue();
    			Quantity amountOrdered = new Quantity(container, stockOrdered, false);
    			qty = qty.subtract(amountOrdered);
        	}
    		
    		switch(roundMode){  
				case SuggestedOrderingReportState.ROUND_NONE: break;//No rounding
				case SuggestedOrderingReportState.ROUND_UNIT: 
			  		// Rounds up to a whole number: 2.3 becomes 3, while -1.5 becomes -1 and is
			  		// later clamped to zero.
			  		qty = new Quantity(container, Math.ceil(qty.doubleValue()), false);
			  		break;//Round up if needed
				case SuggestedOrderingReportState.ROUND_OUTER://Round according to outers
					double rawQuantity = rs.getDouble("stock_item.Quantity");
					String outerName = rs.getString("stock_item.OuterName");
					double outerMult = rs.getDouble("stock_item.OuterQuantity");
					
					boolean suggestedOrderIncPurchases = SystemProperty.getInstance().isSuggestedOrderIncPurchases() && this.totalStockInPurchaseOrders.containsKey(rs.getString("stock_item.Name"));
					
					double outers;
					
					// Without purchases the raw suggestion is divided by units per outer (Quantity
					// × OuterQuantity); with purchases the reduced quantity is divided by
					// OuterQuantity alone.
					if (!suggestedOrderIncPurchases) {
						outers = rawSuggestedQty / (rawQuantity * outerMult);
					} else {
						outers = qty.doubleValue() / outerMult;
					}
					
					double truncOuters = Math.floor(outers);
					double remainder = outers - truncOuters;
					
					MeasureUnit outerMeasure = MeasureUnitHelper.createOuterMeasureUnit(outerName, outerMult, rawQuantity);
					
					// Any fraction rounds up to a whole outer: raw 30, Quantity 1, OuterQuantity
					// 12 gives 2.5 outers, then 3, so the result is 36 in the outer measure unit.
					if(remainder > 0){
						outers = truncOuters + 1.0;
					}
					
			  		qty = new Quantity(outerMeasure, outers * rawQuantity * outerMult, true);
			  		break;
			}
			
			// Multiplying by zero keeps the quantity's unit while setting the value to zero.
			if(qty.doubleValue() < 0) // If negative, leave at 0.
				qty = qty.multiply(0);
			
	  		return qty;
    	}
    	else if (colName.equals("stock_item.Quantity")){
    		// The item quantity column is shown in the ingredient measure unit named on the row.
    		double rawQuantity = rs.getDouble("stock_item.Quantity");
    		String measureString = rs.getString("stock_item.IngredientMeasureUnit");
    		MeasureUnit measure = MeasureUnitHelper.getMeasureUnit(measureString);
    		return new Quantity(measure, rawQuantity, true);  		
    	}
   		else{
			return super.getTableValue(row, col, colName, dbColIndex, rs);
        }
    }
       
	/**
	 * Set the rounding mode to use. 0 is no rounding, 1 is to round up to the nearest
	 * whole value. 2 is to round up to whole outers.
	 */
	public void setRoundUpMode(int roundUpMode) {
		// Any value matching no case leaves the suggestion unrounded, though the negative clamp
		// still applies.
		this.roundMode = roundUpMode;
	}
}
