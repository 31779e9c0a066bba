package ordermate.database.users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every permission the program checks. Stored rows match these constants by name
 * (see {@link PermissionLoader}).
 */
public final class AllPermissions {

    private static final List<Permission> ALL = new ArrayList<Permission>();

    public static final Permission ACCESS_ADJUSTMENT_SCREEN = add(new Permission("Access Adjustment Screen", "Stock Control", "Access Adjustment Screen", OMApplication.StockControl));
    public static final Permission ACCESS_ADVANCED_ORDERMATE_PROPERTIES = add(new Permission("Access Advanced OrderMate Properties", "Configuration", "Access Advanced OrderMate Properties", OMApplication.NorvaVex));
    public static final Permission ACCESS_BUSINESS_INFO = add(new Permission("Access Business Info", "Configuration", "Access Business Info", OMApplication.NorvaVex));
    public static final Permission ACCESS_BUSINESS_NAME_NUMBER = add(new Permission("Access Business Name Number", "Configuration", "Access Business Name Number", OMApplication.NorvaVex));
    public static final Permission ACCESS_COGS_REPORT = add(new Permission("Access COGS Report", "Stock Control", "Access COGS Report", OMApplication.StockControl));
    public static final Permission ACCESS_COUPONS_SCREEN = add(new Permission("Access Coupons Screen", "Menu", "Access Coupons Screen", OMApplication.NorvaVex));
    public static final Permission ACCESS_COURSES = add(new Permission("Access Courses", "Menu", "Access Courses", OMApplication.NorvaVex));
    public static final Permission ACCESS_DEBTOR_TRANSACTION = add(new Permission("Access Debtor Transaction", "Customers", "Access Debtor Transaction", OMApplication.NorvaVex));
    public static final Permission ACCESS_DRIVER_MANIFEST = add(new Permission("Access Driver Manifest", "Reports", "Access Driver Manifest", OMApplication.NorvaVex));
    public static final Permission ACCESS_INVOICES_SCREEN = add(new Permission("Access Invoices Screen", "Stock Control", "Access Invoices Screen", OMApplication.StockControl));
    public static final Permission ACCESS_ITEM_GP_REPORT = add(new Permission("Access Item GP Report", "Reports", "Access Item GP Report", OMApplication.NorvaVex));
    public static final Permission ACCESS_ITEM_INGREDIENTS_SCREEN = add(new Permission("Access Item Ingredients Screen", "Stock Control", "Access Item Ingredients Screen", OMApplication.StockControl));
    public static final Permission ACCESS_MENU_CATEGORIES_SCREEN = add(new Permission("Access Menu Categories Screen", "Menu", "Access Menu Categories Screen", OMApplication.NorvaVex));
    public static final Permission ACCESS_MENU_PROFILES = add(new Permission("Access Menu Profiles", "Menu", "Access Menu Profiles", OMApplication.NorvaVex));
    public static final Permission ACCESS_OPTION_INGREDIENTS_SCREEN = add(new Permission("Access Option Ingredients Screen", "Stock Control", "Access Option Ingredients Screen", OMApplication.StockControl));
    public static final Permission ACCESS_PERIOD_STOCK_REPORT = add(new Permission("Access Period Stock Report", "Stock Control", "Access Period Stock Report", OMApplication.StockControl));
    public static final Permission ACCESS_PERMISSIONS_SCREEN = add(new Permission("Access Permissions Screen", "Users", "Access Permissions Screen", OMApplication.NorvaVex));
    public static final Permission ACCESS_PRE_PRODUCTION_SCREEN = add(new Permission("Access Pre Production Screen", "Stock Control", "Access Pre Production Screen", OMApplication.StockControl));
    public static final Permission ACCESS_QUICK_SALE_NAV_INFO = add(new Permission("Access Quick Sale Nav Info", "Configuration", "Access Quick Sale Nav Info", OMApplication.NorvaVex));
    public static final Permission ACCESS_SALES_BY_AREA_REPORT = add(new Permission("Access Sales By Area Report", "Reports", "Access Sales By Area Report", OMApplication.NorvaVex));
    public static final Permission ACCESS_SALES_REPORT = add(new Permission("Access Sales Report", "Reports", "Access Sales Report", OMApplication.NorvaVex));
    public static final Permission ACCESS_STOCKTAKES_SCREEN = add(new Permission("Access Stocktakes Screen", "Stock Control", "Access Stocktakes Screen", OMApplication.StockControl));
    public static final Permission ACCESS_STOCK_AREAS_SCREEN = add(new Permission("Access Stock Areas Screen", "Stock Control", "Access Stock Areas Screen", OMApplication.StockControl));
    public static final Permission ACCESS_STOCK_CONTROL_OPTIONS = add(new Permission("Access Stock Control Options", "Stock Control", "Access Stock Control Options", OMApplication.StockControl));
    public static final Permission ACCESS_STOCK_ITEMS_SCREEN = add(new Permission("Access Stock Items Screen", "Stock Control", "Access Stock Items Screen", OMApplication.StockControl));
    public static final Permission ACCESS_STOCK_ON_HAND_REPORT = add(new Permission("Access Stock On Hand Report", "Stock Control", "Access Stock On Hand Report", OMApplication.StockControl));
    public static final Permission ACCESS_STOCK_USAGE_REPORT = add(new Permission("Access Stock Usage Report", "Stock Control", "Access Stock Usage Report", OMApplication.StockControl));
    public static final Permission ACCESS_SUGGESTED_ORDER_SCREEN = add(new Permission("Access Suggested Order Screen", "Stock Control", "Access Suggested Order Screen", OMApplication.StockControl));
    public static final Permission ACCESS_SUPPLIERS_SCREEN = add(new Permission("Access Suppliers Screen", "Stock Control", "Access Suppliers Screen", OMApplication.StockControl));
    public static final Permission ACCESS_TRANSFER_SCREEN = add(new Permission("Access Transfer Screen", "Stock Control", "Access Transfer Screen", OMApplication.StockControl));
    public static final Permission ACCESS_USERS_SCREEN = add(new Permission("Access Users Screen", "Users", "Access Users Screen", OMApplication.NorvaVex));
    public static final Permission ACCESS_USER_REPORTS = add(new Permission("Access User Reports", "Users", "Access User Reports", OMApplication.NorvaVex));
    public static final Permission ACCESS_WASTAGES_SCREEN = add(new Permission("Access Wastages Screen", "Stock Control", "Access Wastages Screen", OMApplication.StockControl));
    public static final Permission ACCOUNT_ADMIN = add(new Permission("Account Admin", "Customers", "Account Admin", OMApplication.NorvaVex));
    public static final Permission ADD_ADJUSTMENTS = add(new Permission("Add Adjustments", "Stock Control", "Add Adjustments", OMApplication.StockControl));
    public static final Permission ADD_INVOICES = add(new Permission("Add Invoices", "Stock Control", "Add Invoices", OMApplication.StockControl));
    public static final Permission ADD_STOCK_AREAS = add(new Permission("Add Stock Areas", "Stock Control", "Add Stock Areas", OMApplication.StockControl));
    public static final Permission ADD_STOCK_ITEMS = add(new Permission("Add Stock Items", "Stock Control", "Add Stock Items", OMApplication.StockControl));
    public static final Permission ADD_SUPPLIERS = add(new Permission("Add Suppliers", "Stock Control", "Add Suppliers", OMApplication.StockControl));
    public static final Permission ADD_TRANSFERS = add(new Permission("Add Transfers", "Stock Control", "Add Transfers", OMApplication.StockControl));
    public static final Permission ADD_USERS = add(new Permission("Add Users", "Users", "Add Users", OMApplication.NorvaVex));
    public static final Permission ADD_WASTAGES = add(new Permission("Add Wastages", "Stock Control", "Add Wastages", OMApplication.StockControl));
    public static final Permission ALLOW_ORDERING_FROM_SUPPLIERS = add(new Permission("Allow Ordering From Suppliers", "Stock Control", "Allow Ordering From Suppliers", OMApplication.StockControl));
    public static final Permission ALL_DEVICES = add(new Permission("All Devices", "Configuration", "All Devices", OMApplication.NorvaVex));
    public static final Permission ASSIGN_LOYALTY_CARD = add(new Permission("Assign Loyalty Card", "Customers", "Assign Loyalty Card", OMApplication.NorvaVex));
    public static final Permission AUTO_FILL_OUT_OVERRIDE_PRICE_LEVEL = add(new Permission("Auto Fill Out Override Price Level", "Menu", "Auto Fill Out Override Price Level", OMApplication.NorvaVex));
    public static final Permission CHANGE_ADJUSTMENT_USER = add(new Permission("Change Adjustment User", "Stock Control", "Change Adjustment User", OMApplication.StockControl));
    public static final Permission CLEAR_EVENT_LOG = add(new Permission("Clear Event Log", "Reports", "Clear Event Log", OMApplication.NorvaVex));
    public static final Permission CONFIG_COLOURS = add(new Permission("Config Colours", "Configuration", "Config Colours", OMApplication.NorvaVex));
    public static final Permission CONFIG_GIFT_VOUCHERS = add(new Permission("Config Gift Vouchers", "Configuration", "Config Gift Vouchers", OMApplication.NorvaVex));
    public static final Permission CONFIG_INTEGRATIONS = add(new Permission("Config Integrations", "Configuration", "Config Integrations", OMApplication.NorvaVex));
    public static final Permission CONFIG_TERMINAL_MODES = add(new Permission("Config Terminal Modes", "Configuration", "Config Terminal Modes", OMApplication.NorvaVex));
    public static final Permission CREATE_PURCHASE_ORDER = add(new Permission("Create Purchase Order", "Stock Control", "Create Purchase Order", OMApplication.StockControl));
    public static final Permission CREATE_STOCKTAKE = add(new Permission("Create Stocktake", "Stock Control", "Create Stocktake", OMApplication.StockControl));
    public static final Permission CREDIT_NOTE_ITEM_ADD = add(new Permission("Credit Note Item Add", "Stock Control", "Credit Note Item Add", OMApplication.StockControl));
    public static final Permission CREDIT_NOTE_ITEM_REMOVE = add(new Permission("Credit Note Item Remove", "Stock Control", "Credit Note Item Remove", OMApplication.StockControl));
    public static final Permission CREDIT_NOTE_PRICE_CORRECTION = add(new Permission("Credit Note Price Correction", "Stock Control", "Credit Note Price Correction", OMApplication.StockControl));
    public static final Permission CREDIT_NOTE_QTY_CORRECTION = add(new Permission("Credit Note QTY Correction", "Stock Control", "Credit Note QTY Correction", OMApplication.StockControl));
    public static final Permission CUSTOMER_ADMIN = add(new Permission("Customer Admin", "Customers", "Customer Admin", OMApplication.NorvaVex));
    public static final Permission DAY_PARTS = add(new Permission("Day Parts", "Configuration", "Day Parts", OMApplication.NorvaVex));
    public static final Permission DEBTOR_CREATE_NEW = add(new Permission("Debtor Create New", "Customers", "Debtor Create New", OMApplication.NorvaVex));
    public static final Permission DEBTOR_EDIT_DETAILS = add(new Permission("Debtor Edit Details", "Customers", "Debtor Edit Details", OMApplication.NorvaVex));
    public static final Permission DEBTOR_ORDER_DETAILS = add(new Permission("Debtor Order Details", "Customers", "Debtor Order Details", OMApplication.NorvaVex));
    public static final Permission DEBTOR_REPORT = add(new Permission("Debtor Report", "Customers", "Debtor Report", OMApplication.NorvaVex));
    public static final Permission DELETE_ADJUSTMENTS = add(new Permission("Delete Adjustments", "Stock Control", "Delete Adjustments", OMApplication.StockControl));
    public static final Permission DELETE_INVOICES = add(new Permission("Delete Invoices", "Stock Control", "Delete Invoices", OMApplication.StockControl));
    public static final Permission DELETE_STOCKTAKE = add(new Permission("Delete Stocktake", "Stock Control", "Delete Stocktake", OMApplication.StockControl));
    public static final Permission DELETE_STOCK_AREAS = add(new Permission("Delete Stock Areas", "Stock Control", "Delete Stock Areas", OMApplication.StockControl));
    public static final Permission DELETE_STOCK_ITEMS = add(new Permission("Delete Stock Items", "Stock Control", "Delete Stock Items", OMApplication.StockControl));
    public static final Permission DELETE_SUPPLIERS = add(new Permission("Delete Suppliers", "Stock Control", "Delete Suppliers", OMApplication.StockControl));
    public static final Permission DELETE_TRANSFERS = add(new Permission("Delete Transfers", "Stock Control", "Delete Transfers", OMApplication.StockControl));
    public static final Permission DELETE_USERS = add(new Permission("Delete Users", "Users", "Delete Users", OMApplication.NorvaVex));
    public static final Permission DELETE_WASTAGES = add(new Permission("Delete Wastages", "Stock Control", "Delete Wastages", OMApplication.StockControl));
    public static final Permission DELIVERY_NOTE_ITEM_ADD = add(new Permission("Delivery Note Item Add", "Stock Control", "Delivery Note Item Add", OMApplication.StockControl));
    public static final Permission DELIVERY_NOTE_ITEM_REMOVE = add(new Permission("Delivery Note Item Remove", "Stock Control", "Delivery Note Item Remove", OMApplication.StockControl));
    public static final Permission DELIVERY_NOTE_PRICE_CORRECTION = add(new Permission("Delivery Note Price Correction", "Stock Control", "Delivery Note Price Correction", OMApplication.StockControl));
    public static final Permission DELIVERY_NOTE_QTY_CORRECTION = add(new Permission("Delivery Note QTY Correction", "Stock Control", "Delivery Note QTY Correction", OMApplication.StockControl));
    public static final Permission DELIVERY_ZONES = add(new Permission("Delivery Zones", "Configuration", "Delivery Zones", OMApplication.NorvaVex));
    public static final Permission DISCOUNT_REASONS = add(new Permission("Discount Reasons", "Configuration", "Discount Reasons", OMApplication.NorvaVex));
    public static final Permission DISPLAY_STOCKTAKE_EXPECTED_COLUMN = add(new Permission("Display Stocktake Expected Column", "Stock Control", "Display Stocktake Expected Column", OMApplication.StockControl));
    public static final Permission EDIT_ADJUSTMENTS = add(new Permission("Edit Adjustments", "Stock Control", "Edit Adjustments", OMApplication.StockControl));
    public static final Permission EDIT_ADVANCED_ORDERMATE_PROPERTIES = add(new Permission("Edit Advanced OrderMate Properties", "Configuration", "Edit Advanced OrderMate Properties", OMApplication.NorvaVex));
    public static final Permission EDIT_COMPLETED_RECONCILIATIONS = add(new Permission("Edit Completed Reconciliations", "Reports", "Edit Completed Reconciliations", OMApplication.NorvaVex));
    public static final Permission EDIT_INVOICES = add(new Permission("Edit Invoices", "Stock Control", "Edit Invoices", OMApplication.StockControl));
    public static final Permission EDIT_ITEM_INGREDIENTS = add(new Permission("Edit Item Ingredients", "Stock Control", "Edit Item Ingredients", OMApplication.StockControl));
    public static final Permission EDIT_KIOSK = add(new Permission("Edit Kiosk", "Configuration", "Edit Kiosk", OMApplication.NorvaVex));
    public static final Permission EDIT_PRICES = add(new Permission("Edit Prices", "Menu", "Edit Prices", OMApplication.NorvaVex));
    public static final Permission EDIT_PRICE_LEVELS = add(new Permission("Edit Price Levels", "Menu", "Edit Price Levels", OMApplication.NorvaVex));
    public static final Permission EDIT_PRICE_UPDATE_METHOD = add(new Permission("Edit Price Update Method", "Stock Control", "Edit Price Update Method", OMApplication.StockControl));
    public static final Permission EDIT_PRINTER_GROUPS = add(new Permission("Edit Printer Groups", "Configuration", "Edit Printer Groups", OMApplication.NorvaVex));
    public static final Permission EDIT_SHIFTS = add(new Permission("Edit Shifts", "Configuration", "Edit Shifts", OMApplication.NorvaVex));
    public static final Permission EDIT_SKIMS = add(new Permission("Edit Skims", "Reports", "Edit Skims", OMApplication.NorvaVex));
    public static final Permission EDIT_STOCKTAKE = add(new Permission("Edit Stocktake", "Stock Control", "Edit Stocktake", OMApplication.StockControl));
    public static final Permission EDIT_STOCK_ITEMS = add(new Permission("Edit Stock Items", "Stock Control", "Edit Stock Items", OMApplication.StockControl));
    public static final Permission EDIT_STOCK_ITEM_WITH_USAGE = add(new Permission("Edit Stock Item With Usage", "Stock Control", "Edit Stock Item With Usage", OMApplication.StockControl));
    public static final Permission EDIT_SUPPLIERS = add(new Permission("Edit Suppliers", "Stock Control", "Edit Suppliers", OMApplication.StockControl));
    public static final Permission EDIT_TIMESHEET = add(new Permission("Edit Timesheet", "Users", "Edit Timesheet", OMApplication.NorvaVex));
    public static final Permission EDIT_TRANSFERS = add(new Permission("Edit Transfers", "Stock Control", "Edit Transfers", OMApplication.StockControl));
    public static final Permission EDIT_TRIGGERS = add(new Permission("Edit Triggers", "Menu", "Edit Triggers", OMApplication.NorvaVex));
    public static final Permission EDIT_UPSELLS = add(new Permission("Edit Upsells", "Menu", "Edit Upsells", OMApplication.NorvaVex));
    public static final Permission EDIT_USERS = add(new Permission("Edit Users", "Users", "Edit Users", OMApplication.NorvaVex));
    public static final Permission EDIT_WASTAGES = add(new Permission("Edit Wastages", "Stock Control", "Edit Wastages", OMApplication.StockControl));
    public static final Permission EMAIL_TAX_INVOICES = add(new Permission("Email Tax Invoices", "Stock Control", "Email Tax Invoices", OMApplication.StockControl));
    public static final Permission GOD_ONLY = add(new Permission("God Only", Permission.godOnly_Category, "God Only", OMApplication.NorvaVex));
    public static final Permission IMPORT_MENU = add(new Permission("Import Menu", "Menu", "Import Menu", OMApplication.NorvaVex));
    public static final Permission INVENTORY_ADDS = add(new Permission("Inventory Adds", "Menu", "Inventory Adds", OMApplication.NorvaVex));
    public static final Permission INVENTORY_OPTIONS = add(new Permission("Inventory Options", "Menu", "Inventory Options", OMApplication.NorvaVex));
    public static final Permission INVENTORY_SIZES = add(new Permission("Inventory Sizes", "Menu", "Inventory Sizes", OMApplication.NorvaVex));
    public static final Permission INVOICE_ITEM_ADD = add(new Permission("Invoice Item Add", "Stock Control", "Invoice Item Add", OMApplication.StockControl));
    public static final Permission INVOICE_ITEM_REMOVE = add(new Permission("Invoice Item Remove", "Stock Control", "Invoice Item Remove", OMApplication.StockControl));
    public static final Permission INVOICE_PRICE_CORRECTION = add(new Permission("Invoice Price Correction", "Stock Control", "Invoice Price Correction", OMApplication.StockControl));
    public static final Permission INVOICE_QTY_CORRECTION = add(new Permission("Invoice QTY Correction", "Stock Control", "Invoice QTY Correction", OMApplication.StockControl));
    public static final Permission LOCATIONS = add(new Permission("Locations", "Configuration", "Locations", OMApplication.NorvaVex));
    public static final Permission MENU_SECTION_EDIT = add(new Permission("Menu Section Edit", "Menu", "Menu Section Edit", OMApplication.NorvaVex));
    public static final Permission MESSAGING = add(new Permission("Messaging", "Configuration", "Messaging", OMApplication.NorvaVex));
    public static final Permission MONTHLY_EXPORT = add(new Permission("Monthly Export", "Reports", "Monthly Export", OMApplication.NorvaVex));
    public static final Permission MOVE_TABLE = add(new Permission("Move Table", "Configuration", "Move Table", OMApplication.NorvaVex));
    public static final Permission MYTILLS_RECONCILIATION = add(new Permission("MyTills Reconciliation", "Reports", "MyTills Reconciliation", OMApplication.NorvaVex));
    public static final Permission ORDERMATE_PROPERTIES = add(new Permission("OrderMate Properties", "Configuration", "OrderMate Properties", OMApplication.NorvaVex));
    public static final Permission PAYMENT_TYPE = add(new Permission("Payment Type", "Configuration", "Payment Type", OMApplication.NorvaVex));
    public static final Permission PRICEBOOK_LINKING = add(new Permission("PriceBook Linking", "Stock Control", "PriceBook Linking", OMApplication.StockControl));
    public static final Permission PRICE_ADJUSTMENTS = add(new Permission("Price Adjustments", "Stock Control", "Price Adjustments", OMApplication.StockControl));
    public static final Permission PRINTING_OPTIONS = add(new Permission("Printing Options", "Configuration", "Printing Options", OMApplication.NorvaVex));
    public static final Permission PRINT_BILL = add(new Permission("Print Bill", "Reports", "Print Bill", OMApplication.NorvaVex));
    public static final Permission PRINT_TIMESHEET = add(new Permission("Print Timesheet", "Users", "Print Timesheet", OMApplication.NorvaVex));
    public static final Permission PURCHASE_ORDER_ITEM_ADD = add(new Permission("Purchase Order Item Add", "Stock Control", "Purchase Order Item Add", OMApplication.StockControl));
    public static final Permission PURCHASE_ORDER_ITEM_REMOVE = add(new Permission("Purchase Order Item Remove", "Stock Control", "Purchase Order Item Remove", OMApplication.StockControl));
    public static final Permission PURCHASE_ORDER_PRICE_CORRECTION = add(new Permission("Purchase Order Price Correction", "Stock Control", "Purchase Order Price Correction", OMApplication.StockControl));
    public static final Permission PURCHASE_ORDER_QTY_CORRECTION = add(new Permission("Purchase Order QTY Correction", "Stock Control", "Purchase Order QTY Correction", OMApplication.StockControl));
    public static final Permission SAVE_STOCKTAKE = add(new Permission("Save Stocktake", "Stock Control", "Save Stocktake", OMApplication.StockControl));
    public static final Permission SCANDATA_EXPORT = add(new Permission("ScanData Export", "Reports", "ScanData Export", OMApplication.NorvaVex));
    public static final Permission SKIMS = add(new Permission("Skims", "Reports", "Skims", OMApplication.NorvaVex));
    public static final Permission STOCK_INVOICE_DATE_CORRECTION = add(new Permission("Stock Invoice Date Correction", "Stock Control", "Stock Invoice Date Correction", OMApplication.StockControl));
    public static final Permission TRAINING_MODE = add(new Permission("Training Mode", "Configuration", "Training Mode", OMApplication.NorvaVex));
    public static final Permission USE_STOCK_CONTROL = add(new Permission("Use Stock Control", "Stock Control", "Use Stock Control", OMApplication.StockControl));
    public static final Permission VIEW_CLOSED_ACCOUNTS = add(new Permission("View Closed Accounts", "Reports", "View Closed Accounts", OMApplication.NorvaVex));
    public static final Permission VIEW_COMBOS = add(new Permission("View Combos", "Reports", "View Combos", OMApplication.NorvaVex));
    public static final Permission VIEW_COVERS_REPORT = add(new Permission("View Covers Report", "Reports", "View Covers Report", OMApplication.NorvaVex));
    public static final Permission VIEW_DISCOUNT_REPORT = add(new Permission("View Discount Report", "Reports", "View Discount Report", OMApplication.NorvaVex));
    public static final Permission VIEW_PRICES = add(new Permission("View Prices", "Reports", "View Prices", OMApplication.NorvaVex));
    public static final Permission VIEW_PRICE_LEVELS = add(new Permission("View Price Levels", "Reports", "View Price Levels", OMApplication.NorvaVex));
    public static final Permission VIEW_RESERVATIONS = add(new Permission("View Reservations", "Reports", "View Reservations", OMApplication.NorvaVex));
    public static final Permission VIEW_TAKINGS = add(new Permission("View Takings", "Reports", "View Takings", OMApplication.NorvaVex));
    public static final Permission VIEW_TRANSACTION_JOURNAL = add(new Permission("View Transaction Journal", "Reports", "View Transaction Journal", OMApplication.NorvaVex));
    public static final Permission VIEW_TRIGGERS = add(new Permission("View Triggers", "Reports", "View Triggers", OMApplication.NorvaVex));
    public static final Permission VOUCHER_REPORTS = add(new Permission("Voucher Reports", "Reports", "Voucher Reports", OMApplication.NorvaVex));

    private AllPermissions() {
    }

    private static Permission add(Permission p) {
        ALL.add(p);
        return p;
    }

    public static List<OMApplication> getPermissionsApplications() {
        List<OMApplication> apps = new ArrayList<OMApplication>();
        Collections.addAll(apps, OMApplication.values());
        return apps;
    }

    public static List<Permission> getPermissionsForApp(OMApplication app) {
        List<Permission> result = new ArrayList<Permission>();
        for (Permission p : ALL) {
            if (p.getApplication() == app) {
                result.add(p);
            }
        }
        return result;
    }
}
