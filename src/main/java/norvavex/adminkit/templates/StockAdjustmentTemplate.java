/*
 * Describes a recorded change to stock levels: who made it, which StockItem and StockArea it
 * affected, by how much, when, and why. Each entry binds a caption constant to a StockAdjustment
 * property, and StockAdjustmentEditorPanel replaces the generic edit panel.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.types.DateTimeFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.maintainstock.adjust.StockAdjustmentEditorPanel;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.StockAdjustment;
import ordermate.database.users.User;

/**
 * This is the template for the StockAdjustment class.
 */
public class StockAdjustmentTemplate extends ObjectTemplate {

	public static final String USER = "User";
	public static final String STOCK_ITEM = "Stock Item";
	public static final String QUANTITY = "Adjust Quantity";
	public static final String STOCK_AREA = "Stock Area";
	public static final String USAGE_DATE = "Adjust Date";
	public static final String REASON = "Reason";

	public StockAdjustmentTemplate() {
		super("Stock Adjustment", StockAdjustment.class);

		// The user and area references pass null instead of a search panel, unlike the stock item,
		// which is found through StockItemSearchPanel.
		addEntry(USER,
				 new ObjectRefFieldType(User.class, false, false, false, null),
				 "user",
				 "The user responsible for the adjustment.");
		addEntry(STOCK_ITEM,
				 new ObjectRefFieldType(StockItem.class, false, false, false, StockItemSearchPanel.class),
				 "stockItem",
				 "The stock item whose levels were adjusted.");
		// The range spans -9999999 to 9999999 so an adjustment can lower stock as well as raise
		// it, and zero is the starting value.
		addEntry(QUANTITY,
				 new QuantityFieldType(-9999999.0, 9999999.0, 0.0),
				 "adjustQty",
				 "The quantity to adjust by.");		
		addEntry(STOCK_AREA,
				 new ObjectRefFieldType(StockArea.class, false, false, false, null),
				 "stockArea",
				 "The stock area whose levels stock levels will be adjusted.");
		addEntry(USAGE_DATE,
				 new DateTimeFieldType(),
				 "usageDate",
				 "The date and time the adjustment took place.");
		addEntry(REASON,
				 new StringFieldType(),
				 "reason",
				 "The reason for the adjustment.");
		
		setEditPanelClass(StockAdjustmentEditorPanel.class);
	}

}
