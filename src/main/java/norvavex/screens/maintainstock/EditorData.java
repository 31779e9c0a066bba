/*
 * Mutable holder for the fields of the last saved stock entry, used to prefill the next new one.
 * Setters return the instance so they can be chained and finished with setInitialized. That call
 * checks that all six values are set before marking the holder ready. Readers should check
 * isInitialized before trusting the getters.
 */
package norvavex.screens.maintainstock;

import java.util.Date;

import ordermate.database.config.Quantity;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.users.User;

public class EditorData 
{
	/**
	 * Only setInitialized sets this and nothing resets it, so once true it stays true even if
	 * later setters store nulls.
	 */
	private boolean newObjectDoneYet = false;
	
	private User user;
	private StockItem stockItem = null;
	private Quantity qty = null;
	private StockArea stockArea = null;
	private Date date = null;
	private String reason = null;
	
	public EditorData setInitialized(){
		// Checked in this order, and the first missing field names the exception; on failure the
		// flag is left as it was, while values already stored by the setters remain.
		if (user == null){
			throw new NullPointerException("User is null");
		}
		if (stockItem == null){
			throw new NullPointerException("Stock item is null");
		}
		if (qty == null){
			throw new NullPointerException("Qty is null");
		}
		if (stockArea == null){
			throw new NullPointerException("Stock area is null");
		}
		if (date == null){
			throw new NullPointerException("Date is null");
		}
		if (reason == null){
			throw new NullPointerException("Reason is null");
		}
		newObjectDoneYet = true;
		return this;
	}
	
	public boolean isInitialized(){
		return newObjectDoneYet;
	}
	
	public EditorData setUser(User lastUser){
		this.user = lastUser;
		return this;
	}
	
	public User getUser(){
		return user;
	}
	
	public EditorData setStockItem(StockItem lastStockItem){
		this.stockItem = lastStockItem;
		return this;
	}
	
	public StockItem getStockItem(){
		return stockItem;
	}
	
	public EditorData setQty(Quantity lastQty){
		this.qty = lastQty;
		return this;
	}
	
	public Quantity getQty(){
		return qty;
	}
	
	public EditorData setStockArea(StockArea lastStockArea){
		this.stockArea = lastStockArea;
		return this;
	}
	
	public StockArea getStockArea(){
		return stockArea;
	}
	
	public EditorData setDate(Date lastDate){
		this.date = lastDate;
		return this;
	}
	
	public Date getDate(){
		return date;
	}
	
	public EditorData setReason(String lastReason){
		this.reason = lastReason;
		return this;
	}
	
	public String getReason(){
		return reason;
	}
}
