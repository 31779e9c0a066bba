/*
 * Describes the fields of a stock item for administration by registering, in the constructor, one
 * entry per item property with a label constant, field type, property name and help text. Besides
 * plain strings, prices, booleans and quantities, it uses composite field types: a key/value pair
 * type that maps suppliers to product codes, and array types for barcodes and stockable areas. It
 * finishes by naming StockItemEditorPanel as the edit panel.
 */
package norvavex.adminkit.templates;

import java.text.MessageFormat;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.ArrayFieldType;
import norvavex.adminkit.types.BoolFieldType;
import norvavex.adminkit.types.DoubleFieldType;
import norvavex.adminkit.types.KVPairFieldType;
import norvavex.adminkit.types.ObjectRefFieldType;
import norvavex.adminkit.types.PriceFieldType;
import norvavex.adminkit.types.QuantityFieldType;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.setup.stock.items.StockItemEditorPanel;

import ordermate.database.config.MeasureContainer;
import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.internationalization.Internationalization;

public class StockItemTemplate extends ObjectTemplate {

	/**
	 * Resolved through Internationalization when the class is initialised. It must stay declared
	 * above INCLUDES_GST, because static fields initialise in textual order; otherwise the
	 * qualified reference StockItemTemplate.GST would read null and yield "Includes null".
	 */
	public static final String GST = Internationalization
			.getLiteralFor("GST");
	public static final String NAME = "Name";
	public static final String SHORT_NAME = "Short Name";
	public static final String SUPPLIERS_CODES = "Suppliers/Codes";
	public static final String MATCH_PRE_PROD = "Use Pre-Prod Cost";
	public static final String COST = "Purchase Cost";
	public static final String QUANTITY = "Purchase Quantity";
	public static final String INCLUDES_GST = "Includes "
			+ StockItemTemplate.GST;
	public static final String DISPLAY_MEASURE = "Measure Unit";
	public static final String INGREDIENT_MEASURE = "Ingredient measure";
	public static final String OUTER_CONTAINER = "Outer Container";
	public static final String OUTER_QUANTITY = "Outer Quantity";
	public static final String STOCK_GROUP = "Group";
	public static final String QUANTITY_ON_HAND = "Qty On Hand";
	public static final String YIELD_AS_QUANTITY = "Yield";
	public static final String BARCODES = "Barcodes";
	public static final String SUGGESTED_ORDER_MIN_MAX = "Suggested Order Min/Max";
	public static final String STOCKABLE_AREAS = "Stockable areas";

	public StockItemTemplate() {
		super("Stock Item", StockItem.class);

		addEntry(NAME, new StringFieldType("", false), "name",
				"The name of the incoming stock item unit, eg. Coca-cola slab");
		addEntry(
				SHORT_NAME,
				new StringFieldType("", true),
				"shortName",
				"Shorthand for the Stock Item: useful for reciepts");
		// The pair type takes a key field type, a reference to StockSupplier labelled "Suppliers",
		// and a value field type, a string labelled "Product Codes". The pairs are held in the
		// supplierCodePairs property.
		addEntry(
				SUPPLIERS_CODES,
				new KVPairFieldType("Supplier/code", new ObjectRefFieldType(
						StockSupplier.class), "Suppliers", new StringFieldType(
						"", true), "Product Codes"), "supplierCodePairs",
				"Suppliers and their product codes for this item");
		addEntry(MATCH_PRE_PROD, new BoolFieldType(false),
				"replacementCostMatchPreProdCost",
				"Whether to use the pre-production cost for Purchase Cost");
		// The help text is formatted with the same GST literal, so if it resolves to "VAT", the
		// entry reads "Includes VAT" and asks "Do the items include VAT?".
		addEntry(INCLUDES_GST, new BoolFieldType(true), "taxIncluded",
				MessageFormat.format("Do the items include {0}?", GST));
		addEntry(COST, new PriceFieldType(), "currentCost",
				"The amount each purchased stock item costs.");
		addEntry(DISPLAY_MEASURE, new ObjectRefFieldType(
				MeasureUnitContainer.class, false, false, false, null),
				"displayMeasureUnitContainer",
				"The measure unit used to describe the stock on screen.");
		// Differs from the quantity fields of the transfer and wastage templates only in its first
		// argument, 0.0001 here against 0.0 there.
		addEntry(
				QUANTITY,
				new QuantityFieldType(0.0001, 9999999.0, 1.0),
				"purchaseQty",
				"The quantity of stock that is added to the stock-on-hand for each stock item received.");
		// The fifth argument here is a boolean rather than a search panel class or null, so a
		// different ObjectRefFieldType constructor is used than for the other references in this
		// file.
		addEntry(OUTER_CONTAINER, new ObjectRefFieldType(MeasureContainer.class,
				false, false, true, false), "outerContainer",
				"The name of the outer unit");
		addEntry(OUTER_QUANTITY, new DoubleFieldType(1.0, 9999999.0, 1.0),
				"outerQuantity", "Quantity multiplier for the outer unit.");
		addEntry(STOCK_GROUP, new ObjectRefFieldType(StockGroup.class, false,
				false, false, null), "stockGroup",
				"The stock group that the stock item belongs to.");
		addReadOnlyEntry(QUANTITY_ON_HAND, new QuantityFieldType(),
				"totalStockOnHand",
				"The current estimated quantity of stock on hand.");
		addEntry(INGREDIENT_MEASURE, new ObjectRefFieldType(MeasureUnit.class,
				false, false, false, null), "ingredientMeasureUnit",
				"The units used to measure ingredients for the stock.");
		addEntry(YIELD_AS_QUANTITY, new QuantityFieldType(),
				"yieldAsQuantity", "The units used to measure yield .");

		// The text property "label" is not one of the entries registered in this constructor.
		setObjectTextProp("label");

		addEntry(BARCODES, new ArrayFieldType(new StringFieldType("", false)),
				"barcodes",
				"The barcodes associated with this stock item.");
		addEntry(STOCKABLE_AREAS, new ArrayFieldType(new ObjectRefFieldType(
				StockArea.class)), "stockableAreas",
				"Stock areas that this stock item may be stocked in.");

		setEditPanelClass(StockItemEditorPanel.class);
	}

}
