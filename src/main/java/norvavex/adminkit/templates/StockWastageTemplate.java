/*
 * Describes a stock wastage record for administration. The constructor registers six entries
 * (user, stock item, quantity, stock area, date and time, and reason) and then names
 * StockWastageEditorPanel as the edit panel. The entries mirror the transfer template but have a
 * single stock area instead of two.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.types.DateTimeFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.maintainstock.waste.StockWastageEditorPanel;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.StockWastage;
import ordermate.database.users.User;

public class StockWastageTemplate extends ObjectTemplate {

	public static final String USER = "User";
	public static final String STOCK_ITEM_ID = "Stock ID";
	public static final String STOCK_ITEM = "Stock Item";
	public static final String QUANTITY = "Quantity";
	public static final String STOCK_AREA = "Stock Area";
	public static final String USAGE_DATE = "Usage Date";
	public static final String REASON = "Reason";

	public StockWastageTemplate() {
		super("Stock Wastage", StockWastage.class);

		addEntry(USER, new ObjectRefFieldType(User.class, false, false, false,
				null), "user", "The user responsible for the wastage.");
		addEntry(STOCK_ITEM, new ObjectRefFieldType(StockItem.class, false,
				false, false, StockItemSearchPanel.class), "stockItem",
				"The stock item that had stock wasted.");
		// Uses the same arguments and property name, quantityUsed, as the transfer quantity entry.
		addEntry(QUANTITY, new QuantityFieldType(0.0, 9999999.0, 1.0),
				"quantityUsed", "The quantity wasted.");
		addEntry(STOCK_AREA, new ObjectRefFieldType(StockArea.class, false,
				false, false, null), "stockArea",
				"The stock area the wasted stock was from.");
		// The usageDate and reason properties, like stockArea, share their names with the transfer
		// template.
		addEntry(USAGE_DATE, new DateTimeFieldType(), "usageDate",
				"The date and time the stock was wasted.");
		addEntry(REASON, new StringFieldType(), "reason",
				"The reason given for the wastage.");
		
		setEditPanelClass(StockWastageEditorPanel.class);
	}
}
