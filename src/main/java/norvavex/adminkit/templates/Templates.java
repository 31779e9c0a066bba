/*
 * Holds one shared instance of every admin template as a public constant and gathers them into a
 * registry list that callers read through getAllTemplates. The constants are created when the
 * class is first initialised, field by field in declaration order, and the static block then
 * appends them to the list. Each of the 47 declared constants is added exactly once, but in its
 * own order rather than declaration order.
 */
package norvavex.adminkit.templates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norvavex.adminkit.GUIStateTemplate;
import norvavex.adminkit.ObjectTemplate;

import ordermate.database.inventory.triggers.AbstractTrigger;

/**
 * Final with a private constructor, so it is used only through its static members and is never
 * instantiated or subclassed.
 */
public final class Templates {

	// Empty Private Constructor
	private Templates() {}

	// Singular Template Instances
	public static final ObjectTemplate 
		GUI_STATE = GUIStateTemplate.instance,

		MEASURE_UNIT = new MeasureUnitTemplate(), MEASURE_CONTAINER = new MeasureContainerTemplate(), STOCK_GROUP = new StockGroupTemplate(), STOCK_ITEM = new StockItemTemplate(), STOCK_SUPPLIER = new StockSupplierTemplate(), STOCK_INVOICE = new StockInvoiceTemplate(), STOCK_INVOICE_ENTRY = new StockInvoiceEntryTemplate(), STOCK_AREA = new StockAreaTemplate(), STOCK_TRANSFER = new StockTransferTemplate(), STOCK_WASTAGE = new StockWastageTemplate(), STOCK_ADJUSTMENT = new StockAdjustmentTemplate(), STOCKTAKE = new StockTakeTemplate(),

		MENU_GROUP = new MenuGroupTemplate(),
		MENU_ITEM_UNIT = new MenuItemUnitTemplate(), MENU_PROFILE = new MenuProfileTemplate(), MENU_OPTION_GROUP = new MenuOptionGroupTemplate(), MENU_OPTION = new MenuOptionTemplate(), MENU_CATEGORY = new MenuCategoryTemplate(), MENU_ITEM = new MenuItemTemplate(),

		USER = new UserTemplate(), USER_PERMISSION_GROUP = new PermissionGroupTemplate(), TERMINAL_LOCATION = new TerminalLocationTemplate(), 
		
		PRICE_LEVEL = new PriceLevelTemplate(), UNIT_PRICE_LEVEL = new UnitPriceLevelTemplate(),
		
		ABSTRACT_TRIGGER_TEMPLATE = new TriggerTemplate("Abstract Trigger", AbstractTrigger.class),
		DEFAULT_TRIGGER = new DefaultTriggerTemplate(),
		ACCOUNT_TYPE_TRIGGER = new AccountTypeTriggerTemplate(),
		PROPERTY_TRIGGER = new PropertyTriggerTemplate(), SHIFT_TRIGGER = new ShiftTriggerTemplate(), TERMINAL_LOCATION_TRIGGER = new TerminalLocationTriggerTemplate(), SALES_LOCATION_TRIGGER = new SalesLocationTriggerTemplate(), TABLE_GROUP_TRIGGER = new TableGroupTriggerTemplate(), TABLE_NAME_TRIGGER = new TableNameTriggerTemplate(), COMPOSITE_TRIGGER = new CompositeTriggerTemplate(), 
		TIME_TRIGGER = new TimeTriggerTemplate(), DATE_TRIGGER = new DateTriggerTemplate(), 
		CUSTOMER_CATEGORY_TRIGGER_TEMPLATE = new CustomerCategoryTriggerTemplate(),
		RANDOM_TRIGGER_TEMPLATE = new RandomTriggerTemplate(),
		
		CUSTOMER_CATEGORY_TEMPLATE = new CustomerCategoryTemplate(),
		LIMITED_PURCHASE_TEMPLATE = new LimitedPurchaseTemplate(),
		ITEMS_ORDERED_TRIGGER_TEMPLATE = new ItemsOrderedTriggerTemplate(),
		
		DELIVERY_ZONE = new DeliveryZoneTemplate(),
		DELIVERY_ZONE_TRIGGER = new DeliveryZoneTriggerTemplate(),
		
		PRICE_ADJUSTMENT_TEMPLATE = new PriceAdjustmentTemplate(),

		COURSE_TEMPLATE = new CourseTemplate(),
		TABLE_GROUP_TEMPLATE = new TableGroupTemplate();

	// All the registered templates
	private static final List<ObjectTemplate> allTemplates = new ArrayList<ObjectTemplate>();

	/**
	 * Returns a read-only view over the registry rather than a copy, so callers cannot add or
	 * remove templates and any attempt throws UnsupportedOperationException. The raw List type
	 * means callers must cast elements to ObjectTemplate themselves.
	 */
	public static List getAllTemplates() { return Collections.unmodifiableList(allTemplates); }

	// Init the allTemplates field
	static { 

		// The static block must stay below the constant and list declarations, since Java runs
		// static initialisers top to bottom and each add needs both the constant and the list
		// already built.
		allTemplates.add(GUI_STATE); 

		// ArrayList keeps duplicates, so adding a constant twice would make it appear twice in
		// getAllTemplates; the order of these calls is the order callers iterate in.
		allTemplates.add(MEASURE_UNIT); allTemplates.add(MEASURE_CONTAINER); allTemplates.add(STOCK_GROUP); allTemplates.add(STOCK_ITEM); allTemplates.add(STOCK_SUPPLIER); allTemplates.add(STOCK_INVOICE); allTemplates.add(STOCK_INVOICE_ENTRY); allTemplates.add(STOCK_AREA); allTemplates.add(STOCK_TRANSFER); allTemplates.add(STOCK_WASTAGE); allTemplates.add(STOCK_ADJUSTMENT); allTemplates.add(STOCKTAKE);
		allTemplates.add(MENU_GROUP); allTemplates.add(MENU_ITEM_UNIT); allTemplates.add(MENU_PROFILE); allTemplates.add(MENU_OPTION_GROUP); allTemplates.add(MENU_OPTION); allTemplates.add(MENU_CATEGORY); allTemplates.add(MENU_ITEM);
		
		allTemplates.add(USER); allTemplates.add(USER_PERMISSION_GROUP); 
		
		allTemplates.add(PRICE_LEVEL);
		allTemplates.add(UNIT_PRICE_LEVEL);
		
		allTemplates.add(ABSTRACT_TRIGGER_TEMPLATE); 
		allTemplates.add(DEFAULT_TRIGGER);
		allTemplates.add(ACCOUNT_TYPE_TRIGGER);
		// TERMINAL_LOCATION is registered here among the trigger templates, after
		// TABLE_NAME_TRIGGER, so its list position differs from its declaration next to USER.
		allTemplates.add(PROPERTY_TRIGGER); allTemplates.add(SHIFT_TRIGGER); allTemplates.add(TERMINAL_LOCATION_TRIGGER); allTemplates.add(SALES_LOCATION_TRIGGER); allTemplates.add(TABLE_GROUP_TRIGGER); allTemplates.add(TABLE_NAME_TRIGGER); allTemplates.add(TERMINAL_LOCATION); allTemplates.add(COMPOSITE_TRIGGER); 
		allTemplates.add(TIME_TRIGGER); allTemplates.add(DATE_TRIGGER);
		allTemplates.add(CUSTOMER_CATEGORY_TRIGGER_TEMPLATE);
		allTemplates.add(RANDOM_TRIGGER_TEMPLATE);
		
		allTemplates.add(CUSTOMER_CATEGORY_TEMPLATE); 
		allTemplates.add(COURSE_TEMPLATE); 
		
		allTemplates.add(LIMITED_PURCHASE_TEMPLATE);
		allTemplates.add(ITEMS_ORDERED_TRIGGER_TEMPLATE);
		
		allTemplates.add(DELIVERY_ZONE);
		allTemplates.add(DELIVERY_ZONE_TRIGGER);
		allTemplates.add(PRICE_ADJUSTMENT_TEMPLATE);
		
		// A new constant also needs an add call here, or it can be used directly but is absent
		// from getAllTemplates.
		allTemplates.add(TABLE_GROUP_TEMPLATE); 
	}
}
