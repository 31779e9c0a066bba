/*
 * Describes a stock transfer for administration by registering seven entries through addEntry: the
 * responsible user, the stock item, the quantity, the source and destination stock areas, the date
 * and time, and a reason. It then names StockTransferEditorPanel as the edit panel.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.types.DateTimeFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.maintainstock.transfer.StockTransferEditorPanel;

import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.StockTransfer;
import ordermate.database.users.User;

public class StockTransferTemplate extends ObjectTemplate {

	public static final String USER = "User";
	public static final String STOCK_ITEM = "Stock Item";
	public static final String QUANTITY = "Quantity";
	public static final String TRANSFER_FROM = "Transfer From";
	public static final String TRANSFER_TO = "Transfer To";
	public static final String USAGE_DATE = "Usage Date";
	public static final String REASON = "Reason";

	public StockTransferTemplate() {
		super("Stock Transfer", StockTransfer.class);

		addEntry(USER, new ObjectRefFieldType(User.class, false, false, false,
				null), "user",
				"The user responsible for performing the transfer.");
		// Only the stock item reference supplies a search panel, StockItemSearchPanel; the user
		// and area references pass null in that position.
		addEntry(STOCK_ITEM, new ObjectRefFieldType(StockItem.class, false,
				false, false, StockItemSearchPanel.class), "stockItem",
				"The stock item that had stock transferred.");
		addEntry(QUANTITY, new QuantityFieldType(0.0, 9999999.0, 1.0),
				"quantityUsed", "The quantity transferred.");
		// The source area is stored in the property "stockArea", the same name the wastage
		// template uses for its area, while the destination uses "stockAreaTransferTo". This
		// template states the rule that the two areas differ only in the help text.
		addEntry(TRANSFER_FROM, new ObjectRefFieldType(StockArea.class, false,
				false, false, null), "stockArea",
				"The stock area this transfer was made from. This must be a different area from 'Transfer To'.");
		addEntry(TRANSFER_TO, new ObjectRefFieldType(StockArea.class, false,
				false, false, null), "stockAreaTransferTo",
				"The stock area this transfer was made to. This must be a different area from 'Transfer From'.");
		addEntry(USAGE_DATE, new DateTimeFieldType(), "usageDate",
				"The date and time the stock was transferred.");
		addEntry(REASON, new StringFieldType(), "reason",
				"The reason for the stock transfer.");

		setEditPanelClass(StockTransferEditorPanel.class);
	}
}
