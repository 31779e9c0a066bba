/*
 * Describes one line of a received stock invoice. The StockItem, quantities, bonus items, unit
 * cost and cost-override flag are editable. Tax, the inclusive and exclusive totals, the item's
 * previous cost and the outer quantity strings are read-only values bound to StockInvoiceEntry
 * properties. StockInvoiceEntryEditorPanel replaces the generic edit panel.
 */
package norvavex.adminkit.templates;

import java.text.MessageFormat;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.IntFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.maintainstock.invoice.StockInvoiceEntryEditorPanel;

import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.internationalization.Internationalization;

/**
 * This is the template for the StockInvoiceEntry data type.
 */
public class StockInvoiceEntryTemplate extends ObjectTemplate {

	/**
	 * This must be declared before the two cost captions because static fields initialise in
	 * textual order. For example, if the lookup returns "VAT", the captions become "Cost (Inc
	 * VAT)" and "Cost (Ex VAT)".
	 */
	public static final String GST = Internationalization.getLiteralFor("GST");

	public static final String STOCK_ITEM = "Stock Item";
	public static final String QUANTITY = "Qty";
	public static final String BONUS_QUANTITY = "Bonus Qty";
	public static final String COST_PER_UNIT = "Cost Per Unit";
	public static final String OLD_COST = "Old cost";
	public static final String COST_INC_GST = MessageFormat.format("Cost (Inc {0})", new Object[] { GST });
	public static final String COST_EX_GST = MessageFormat.format("Cost (Ex {0})", new Object[] { GST });
	public static final String COST_OVERRIDE = "Cost Override";

	public static final String OUTER_QUANTITY = "Quantity";
	public static final String OUTER_BONUS_QUANTITY = "Bonus";

	public StockInvoiceEntryTemplate() {
		super("Invoice Entry", StockInvoiceEntry.class);

		setObjectTextProp("label");

		addEntry(STOCK_ITEM,
				 new ObjectRefFieldType(StockItem.class, true, true, false, null),
				 "stockItem",
				 "The stock item that was received.");
		// Quantity is a double from 0 to 999999, so fractional amounts can be entered, while bonus
		// quantity below is an int and accepts only whole numbers.
		addEntry(QUANTITY,
				 new DoubleFieldType(0.0, 999999.0, 1.0),
				 "numReceived",
				 "The number of stock items received.");
		addEntry(BONUS_QUANTITY,
				 new IntFieldType(0, 999999, 0),
				 "bonusReceived",
				 "The number of free stock items received.");  
	
		addEntry(COST_PER_UNIT,
				 new PriceFieldType(0.0, 9999999.0, 0.0),
				 "pricePaidPerUnit",
				 "The price paid for one unit of the incoming stock items.\nThis cost per unit calculation excludes any bonus items.");
		// The dotted path reads oldCost through the entry's stockItem reference rather than from a
		// property of the entry itself.
		addReadOnlyEntry(OLD_COST,
						 new PriceFieldType(0.0, 9999999.0, 0.0),
						 "stockItem.oldCost",
						 "The cost per unit of this stock item from previous invoices.");
		// The localised tax literal is also this entry's caption, so a different lookup result
		// renames the field.
		addReadOnlyEntry(GST,
						 new PriceFieldType(0.0, 9999999.0, 0.0),
						 "includedTax",
						 "The amount of Tax paid.");
		addReadOnlyEntry(COST_INC_GST,
						 new PriceFieldType(0.0, 9999999.0, 0.0),
						 "pricePaid",
						 "The price paid for the incoming stock items with Tax. ");
		addReadOnlyEntry(COST_EX_GST,
						 new PriceFieldType(0.0, 9999999.0, 0.0),
						 "pricePaidExTax",
						 "The price paid for the incoming stock items without Tax. ");
		addEntry(COST_OVERRIDE,
				 new BoolFieldType(false),
				 "overridesCost",
				 "Whether or not the system average cost is overridden.");
		// Quantity and bonus are shown a second time as read-only strings from outerQuantityString
		// and outerBonusQuantityString, captioned "Quantity" and "Bonus".
		addReadOnlyEntry(OUTER_QUANTITY,
						 new StringFieldType("", false),
						 "outerQuantityString",
						 "The number of stock items received.");
		addReadOnlyEntry(OUTER_BONUS_QUANTITY,
						 new StringFieldType("", false),
						 "outerBonusQuantityString",
						 "The number of free stock items received.");
		
		setEditPanelClass(StockInvoiceEntryEditorPanel.class);
	}

}
