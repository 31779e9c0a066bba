package ordermate.database.reports;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.Shift;
import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.finance.tax.TaxCode;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemPortion;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.misc.TradingDay;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountState;
import ordermate.database.sales.Customer;
import ordermate.database.sales.Delivery;
import ordermate.database.sales.SalesAdd;
import ordermate.database.sales.SalesComponent;
import ordermate.database.sales.SalesLineItem;
import ordermate.database.sales.SalesItemQuantity;
import ordermate.database.sales.SalesOption;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockInventoryUsageLink;
import ordermate.database.users.User;

/**
 * The sales tables as the reports read them. Every query starts from the closed accounts
 * (alias {@code a}) with their trading day {@code td}, shift {@code sh}, opening user {@code u},
 * customer {@code cu} and delivery {@code dl}; item queries add the line {@code li}, its
 * quantities {@code q}, terminal {@code te} and its sales location {@code sl}, the component
 * {@code c} and the menu item {@code ii} with its section {@code ig} and category {@code cat}.
 * The constants are column expressions over those aliases.
 */
public final class SalesSql {
    public static final String ACCOUNT_ID = "a.ID";
    public static final String ACCOUNT_LABEL = "CONCAT('#', a.ID)";
    public static final String ACCOUNT_TIME = c("a", Account.Properties.CREATION_TIME);
    public static final String ACCOUNT_TOTAL = "COALESCE(" + c("a", Account.Properties.SAVED_TOTAL) + ", 0)";
    public static final String ACCOUNT_TYPE = c("a", Account.Properties.ACCOUNT_TYPE);
    public static final String ACCOUNT_STATE = c("a", Account.Properties.ACCOUNT_STATE);
    public static final String PATRONS = "COALESCE(" + c("a", Account.Properties.COVERS) + ", 0)";
    public static final String TRADING_DAY_ID = c("a", Account.Properties.TRADING_DAY);
    public static final String TRADING_DAY_DATE = c("td", TradingDay.Properties.DATE);
    public static final String SHIFT_NAME = c("sh", Shift.Properties.LABEL);
    public static final String USER_ID = c("a", Account.Properties.OPENING_USER);
    public static final String USER_NAME = "CONCAT_WS(' ', " + c("u", User.Properties.FIRST_NAME) + ", "
            + c("u", User.Properties.LAST_NAME) + ")";
    public static final String USER_GROUP_ID = c("u", User.Properties.PERMISSION_GROUP);
    public static final String CUSTOMER_ID = c("a", Account.Properties.CUSTOMER);
    public static final String CUSTOMER_CATEGORY_ID = c("cu", Customer.Properties.CATEGORY);
    public static final String CUSTOMER_NAME = "CONCAT_WS(' ', " + c("cu", Customer.Properties.FIRST_NAME) + ", "
            + c("cu", Customer.Properties.LAST_NAME) + ")";
    public static final String CUSTOMER_ADDRESS = "CONCAT_WS(' ', " + c("cu", Customer.Properties.HOUSE_NUMBER) + ", "
            + c("cu", Customer.Properties.STREET_NAME) + ", " + c("cu", Customer.Properties.STREET_TYPE) + ")";
    public static final String CUSTOMER_SUBURB = c("cu", Customer.Properties.SUBURB);
    public static final String CUSTOMER_POSTCODE = c("cu", Customer.Properties.POSTCODE);
    public static final String DUE_TIME = c("a", Account.Properties.TIME_DUE);
    /** Tax of an account: the tax share of each of its items. */
    public static final String ACCOUNT_TAX = "(SELECT COALESCE(SUM(q2." + col(SalesItemQuantity.Properties.QUANTITY) + " * c2."
            + col(SalesComponent.Properties.SAVED_UNIT_PRICE) + " * (1 - 1 / (1 + " + taxRate("c2") + "))), 0) FROM "
            + t(SalesLineItem.class) + " li2 JOIN " + t(SalesItemQuantity.class) + " q2 ON "
            + c("q2", SalesItemQuantity.Properties.SALES_LINE_ITEM) + " = li2.ID JOIN " + t(SalesComponent.class) + " c2 ON "
            + c("c2", SalesComponent.Properties.SALES_ITEM) + " = li2.ID WHERE " + c("li2", SalesLineItem.Properties.ACCOUNT)
            + " = a.ID)";

    public static final String QTY = c("q", SalesItemQuantity.Properties.QUANTITY);
    public static final String QTY_TIME = c("q", SalesItemQuantity.Properties.CREATION_TIME);
    /** Items are credited to the user who opened their account. */
    public static final String QTY_USER_ID = USER_ID;
    public static final String QTY_USER_NAME = USER_NAME;
    public static final String FIRST_ITEM_USER_ID = USER_ID;
    public static final String FIRST_ITEM_USER_NAME = USER_NAME;
    public static final String FIRST_ITEM_USER_GROUP_ID = USER_GROUP_ID;
    public static final String TERMINAL_ID = c("li", SalesLineItem.Properties.ORIGINAL_TERMINAL);
    public static final String SALES_LOCATION_ID = c("te", Terminal.Properties.SALES_LOCATION);
    public static final String SALES_LOCATION_NAME = c("sl", SalesLocation.Properties.LABEL);
    /** Price of one of the component's menu item as sold (inc. tax). */
    public static final String UNIT_PRICE = "COALESCE(" + c("c", SalesComponent.Properties.SAVED_UNIT_PRICE) + ", 0)";
    public static final String UNIT_PRICE_EX = UNIT_PRICE + " / (1 + " + taxRate("c") + ")";
    public static final String VALUE = QTY + " * " + UNIT_PRICE;
    public static final String VALUE_EX = QTY + " * " + UNIT_PRICE_EX;
    public static final String COMPONENT_VALUE = QTY + " * COALESCE(x.price, 0)";
    public static final String COMPONENT_VALUE_EX = COMPONENT_VALUE + " / (1 + " + taxRate("c") + ")";
    public static final String COMBO_VALUE = VALUE;
    /** Cost of the stock one menu item uses, at the stock items' current cost per base unit. */
    public static final String UNIT_COST = "(SELECT COALESCE(SUM(l." + col(StockInventoryUsageLink.Properties.QUANTITY) + " * "
            + StockItem.unitCostSql("s") + "), 0) FROM " + t(StockInventoryUsageLink.class) + " l JOIN "
            + t(StockItem.class) + " s ON s.ID = " + c("l", StockInventoryUsageLink.Properties.STOCK_ITEM) + " WHERE "
            + c("l", StockInventoryUsageLink.Properties.INVENTORY_ITEM_UNIT) + " = (SELECT MIN(iu.ID) FROM "
            + t(InventoryItemUnit.class) + " iu WHERE " + c("iu", InventoryItemUnit.Properties.ITEM) + " = ii.ID))";
    public static final String COST = QTY + " * " + UNIT_COST;
    public static final String ITEM_ID = "ii.ID";
    /** The unit sold {@code un}: the first unit of the component's menu item (a component names its menu item only). */
    public static final String ITEM_UNIT_ID = "un.ID";
    public static final String ITEM_NAME = c("ii", InventoryItem.Properties.LABEL);
    public static final String SIZE_ID = c("un", InventoryItemUnit.Properties.SIZE);
    public static final String SIZE_NAME = c("usz", InventoryItemSize.Properties.LABEL);
    public static final String PORTION_NAME = c("upo", InventoryItemPortion.Properties.LABEL);
    public static final String SECTION_ID = c("ii", InventoryItem.Properties.MENU_GROUP);
    public static final String SECTION_NAME = c("ig", InventoryGroup.Properties.LABEL);
    public static final String PROFILE_ID = c("ig", InventoryGroup.Properties.PROFILE);
    public static final String CATEGORY_ID = c("ii", InventoryItem.Properties.CATEGORY);
    public static final String CATEGORY_NAME = c("cat", InventoryCategory.Properties.LABEL);
    public static final String KEY_CATEGORY = c("cat", InventoryCategory.Properties.KEY_CATEGORY);
    public static final String PRICE_LEVEL_ID = "NULL";
    public static final String LOYALTY_QTY = "0";

    public static final String OPTION_ID = c("io", InventoryOption.Properties.ID);
    public static final String OPTION_NAME = c("io", InventoryOption.Properties.LABEL);
    public static final String OPTION_GROUP_ID = c("io", InventoryOption.Properties.OPTION_GROUP);
    public static final String OPTION_GROUP_NAME = c("iog", InventoryOptionGroup.Properties.LABEL);
    public static final String OPTION_GROUP_SIZE_ID = c("iog", InventoryOptionGroup.Properties.SIZE);
    /** Name of the option group's size. */
    public static final String OPTION_GROUP_SIZE = "(SELECT " + c("sz", InventoryItemSize.Properties.LABEL) + " FROM " + t(InventoryItemSize.class)
            + " sz WHERE sz.ID = " + OPTION_GROUP_SIZE_ID + ")";
    public static final String ADD_ID = "MIN(x.ID)";
    public static final String ADD_NAME = c("x", SalesAdd.Properties.LABEL);
    public static final String ADD_GROUP_ID = "NULL";
    public static final String ADD_GROUP_NAME = "NULL";
    public static final String ADD_GROUP_SIZE = "NULL";
    public static final String ADD_GROUP_SIZE_ID = "NULL";

    public static final String COMBO_ID = "co.ID";
    public static final String COMBO_NAME = c("co", SalesLineItem.Properties.LABEL);
    public static final String COMBO_TYPE = "NULL";
    /** Combos sold, counted on each combo's first item line (the others add 0). */
    public static final String COMBO_QTY = "CASE WHEN li.ID = (SELECT MIN(l1.ID) FROM " + t(SalesLineItem.class) + " l1 WHERE "
            + c("l1", SalesLineItem.Properties.COMBO) + " = co.ID) THEN " + QTY + " ELSE 0 END";
    /** The combo discount (what the combo price saved against its items at their own prices): not worked out, always 0. */
    public static final String COMBO_DISCOUNT = "0";

    public static final String ADJ_TIME = ACCOUNT_TIME;
    public static final String ADJ_USER_NAME = USER_NAME;
    /** Name of the adjustment as applied, else of its configuration. */
    public static final String ADJ_NAME = "COALESCE(" + c("pa", SalesPriceAdjustment.Properties.LABEL) + ", "
            + c("ipa", InventoryPriceAdjustment.Properties.LABEL) + ")";
    public static final String ADJ_TYPE = c("pa", SalesPriceAdjustment.Properties.TYPE);
    public static final String ADJ_DIRECTION = c("pa", SalesPriceAdjustment.Properties.DIRECTION);
    public static final String ADJ_LEVEL = c("pa", SalesPriceAdjustment.Properties.LEVEL);
    public static final String ADJ_AMOUNT = "COALESCE(" + c("pa", SalesPriceAdjustment.Properties.SAVED_VALUE) + ", 0)";
    public static final String ADJ_TARGET = "COALESCE(" + ITEM_NAME + ", 'Account')";

    public static final String DELETED_TIME = QTY_TIME;
    public static final String DELETED_USER_ID = USER_ID;
    public static final String DELETED_USER_NAME = USER_NAME;
    public static final String DELETED_QTY = "-" + QTY;
    public static final String DELETED_VALUE = "-" + VALUE;

    public static final String DELIVERY_ID = "dl.ID";
    public static final String DRIVER_ID = c("dl", Delivery.Properties.DRIVER);
    public static final String DRIVER_NAME = "CONCAT_WS(' ', " + c("dr", User.Properties.FIRST_NAME) + ", "
            + c("dr", User.Properties.LAST_NAME) + ")";
    public static final String DELIVERY_CREATED = c("dl", Delivery.Properties.TIME_CREATED);
    public static final String DELIVERY_COMPLETED = c("dl", Delivery.Properties.TIME_RETURNED);

    private SalesSql() {
    }

    private static String col(au.com.ordermate.persistence.PropertiedObject.Property<?> p) {
        return au.com.ordermate.persistence.PersistenceManager.getPersistenceMetaData().getPropertyColumn(p);
    }

    /** The first unit of the component's menu item (units carry the tax codes). */
    public static String firstUnit(String component) {
        return "(SELECT MIN(fu.ID) FROM " + t(InventoryItemUnit.class) + " fu WHERE " + c("fu", InventoryItemUnit.Properties.ITEM) + " = "
                + c(component, SalesComponent.Properties.INVENTORY_ITEM) + ")";
    }

    /** Sum of the tax rates (as fractions) of the component's menu item. */
    public static String taxRate(String component) {
        return "COALESCE((SELECT SUM(" + c("tc", TaxCode.Properties.RATE) + ") FROM " + t(TaxCode.class)
                + " tc JOIN inventory_item_unit_tax ut ON ut.FK_system_tax_code = tc.ID WHERE ut.FK_inventory_item_unit = "
                + firstUnit(component) + "), 0)";
    }

    /** The joins from an account (given its id expression) to its day, shift, user, customer and delivery. */
    public static String accountJoins(String accountId) {
        return t(Account.class) + " a ON a.ID = " + accountId + " JOIN " + accountTail();
    }

    private static String accountTail() {
        return t(TradingDay.class) + " td ON td.ID = " + TRADING_DAY_ID
                + " LEFT JOIN " + t(Shift.class) + " sh ON sh.ID = " + c("a", Account.Properties.SHIFT)
                + " LEFT JOIN " + t(User.class) + " u ON u.ID = " + USER_ID
                + " LEFT JOIN " + t(Customer.class) + " cu ON cu.ID = " + CUSTOMER_ID
                + " LEFT JOIN " + t(Delivery.class) + " dl ON dl.ID = " + c("a", Account.Properties.DELIVERY);
    }

    /** The unit sold {@code un} of component {@code c}, with its size {@code usz} and portion {@code upo}. */
    private static String unitJoins() {
        return "LEFT JOIN " + t(InventoryItemUnit.class) + " un ON un.ID = " + firstUnit("c") + " LEFT JOIN " + t(InventoryItemSize.class)
                + " usz ON usz.ID = " + SIZE_ID + " LEFT JOIN " + t(InventoryItemPortion.class) + " upo ON upo.ID = "
                + c("un", InventoryItemUnit.Properties.PORTION);
    }

    /** Every account (open ones too) with the account joins and the location of its first line's terminal. */
    public static ReportQuery allAccounts() {
        return new ReportQuery().from(t(Account.class) + " a").from("JOIN " + accountTail())
                .from("LEFT JOIN " + t(Terminal.class) + " te ON te.ID = (SELECT MIN(" + c("l0", SalesLineItem.Properties.ORIGINAL_TERMINAL)
                        + ") FROM " + t(SalesLineItem.class) + " l0 WHERE " + c("l0", SalesLineItem.Properties.ACCOUNT) + " = a.ID)")
                .from("LEFT JOIN " + t(SalesLocation.class) + " sl ON sl.ID = " + SALES_LOCATION_ID);
    }

    /** Closed accounts. */
    public static ReportQuery accounts() {
        return allAccounts().where(ACCOUNT_STATE + " = ?", AccountState.CLOSED);
    }

    /** Closed accounts with their delivery (and driver). */
    public static ReportQuery deliveries() {
        return accounts().where("dl.ID IS NOT NULL")
                .from("LEFT JOIN " + t(User.class) + " dr ON dr.ID = " + DRIVER_ID);
    }

    /** Item lines of closed accounts: one row per quantity entry and component. */
    private static ReportQuery lines() {
        return new ReportQuery().from(t(Account.class) + " a").from("JOIN " + accountTail())
                .from("JOIN " + t(SalesLineItem.class) + " li ON " + c("li", SalesLineItem.Properties.ACCOUNT) + " = a.ID")
                .from("JOIN " + t(SalesItemQuantity.class) + " q ON " + c("q", SalesItemQuantity.Properties.SALES_LINE_ITEM) + " = li.ID")
                .from("LEFT JOIN " + t(Terminal.class) + " te ON te.ID = " + TERMINAL_ID)
                .from("LEFT JOIN " + t(SalesLocation.class) + " sl ON sl.ID = " + SALES_LOCATION_ID)
                .from("JOIN " + t(SalesComponent.class) + " c ON " + c("c", SalesComponent.Properties.SALES_ITEM) + " = li.ID")
                .from("JOIN " + t(InventoryItem.class) + " ii ON ii.ID = " + c("c", SalesComponent.Properties.INVENTORY_ITEM))
                .from(unitJoins())
                .from("LEFT JOIN " + t(InventoryGroup.class) + " ig ON ig.ID = " + SECTION_ID)
                .from("LEFT JOIN " + t(InventoryCategory.class) + " cat ON cat.ID = " + CATEGORY_ID)
                .where(ACCOUNT_STATE + " = ?", AccountState.CLOSED);
    }

    /** Menu items sold. */
    public static ReportQuery units() {
        return lines();
    }

    /** Menu items sold inside combos, with the combo line {@code co}. */
    public static ReportQuery comboUnits() {
        return lines().from("JOIN " + t(SalesLineItem.class) + " co ON co.ID = " + c("li", SalesLineItem.Properties.COMBO));
    }

    /** Combos sold: the items of each combo line, so their values add up to the combo's (count them by {@link #COMBO_QTY}). */
    public static ReportQuery combos() {
        return comboUnits();
    }

    /** Items entered with a negative quantity (taken off again). */
    public static ReportQuery deletedUnits() {
        return lines().where(QTY + " < 0");
    }

    /** Options chosen on the items sold: option {@code x} (price), inventory option {@code io} and its group {@code iog}. */
    public static ReportQuery options() {
        return lines().from("JOIN " + t(SalesOption.class) + " x ON " + c("x", SalesOption.Properties.SALES_COMPONENT) + " = c.ID")
                .from("JOIN " + t(InventoryOption.class) + " io ON io.ID = " + c("x", SalesOption.Properties.OPTION))
                .from("LEFT JOIN " + t(InventoryOptionGroup.class) + " iog ON iog.ID = " + OPTION_GROUP_ID);
    }

    /** Pluses added to the items sold: add {@code x} (label, price). */
    public static ReportQuery adds() {
        return lines().from("JOIN " + t(SalesAdd.class) + " x ON " + c("x", SalesAdd.Properties.SALES_COMPONENT) + " = c.ID");
    }

    /**
     * Discounts and surcharges of closed accounts ({@code pa}, its configuration {@code ipa}); item
     * level ones with their component's menu item.
     */
    public static ReportQuery adjustments() {
        return accounts().from("JOIN " + t(SalesPriceAdjustment.class) + " pa ON " + c("pa", SalesPriceAdjustment.Properties.ACCOUNT) + " = a.ID")
                .from("LEFT JOIN " + t(InventoryPriceAdjustment.class) + " ipa ON ipa.ID = "
                        + c("pa", SalesPriceAdjustment.Properties.PRICE_ADJUSTMENT))
                .from("LEFT JOIN " + t(SalesComponent.class) + " c ON c.ID = " + c("pa", SalesPriceAdjustment.Properties.SALES_COMPONENT))
                .from("LEFT JOIN " + t(InventoryItem.class) + " ii ON ii.ID = " + c("c", SalesComponent.Properties.INVENTORY_ITEM))
                .from(unitJoins())
                .from("LEFT JOIN (SELECT " + c("q", SalesItemQuantity.Properties.SALES_LINE_ITEM) + " AS line, SUM(" + QTY + ") AS "
                        + col(SalesItemQuantity.Properties.QUANTITY) + " FROM " + t(SalesItemQuantity.class) + " q GROUP BY "
                        + c("q", SalesItemQuantity.Properties.SALES_LINE_ITEM) + ") q ON q.line = " + c("c", SalesComponent.Properties.SALES_ITEM));
    }

    /**
     * A CASE giving the label of the day part a time falls in (parts wrapping past midnight
     * included); its values are added to the query's select parameters.
     */
    public static String dayPartCase(ReportQuery q, java.util.List<ordermate.database.misc.DayPart> parts, String time) {
        StringBuilder sb = new StringBuilder("CASE");
        for (ordermate.database.misc.DayPart part : parts) {
            if (part.getStartTime() == null) {
                continue;
            }
            java.util.Date s = part.getStartTime();
            java.util.Date e = part.getEndTime();
            sb.append(" WHEN (TIME(?) < TIME(?) AND TIME(").append(time).append(") >= TIME(?) AND TIME(").append(time)
                    .append(") < TIME(?)) OR (TIME(?) >= TIME(?) AND (TIME(").append(time).append(") >= TIME(?) OR TIME(")
                    .append(time).append(") < TIME(?))) THEN ?");
            q.selectParam(s, e, s, e, s, e, s, e, part.getLabel());
        }
        return sb.length() == 4 ? "NULL" : sb.append(" ELSE NULL END").toString();
    }

    /** Cost of the stock used by an account's items (scalar SQL for the account id expression). */
    public static String accountCost(String accountId) {
        return "(SELECT COALESCE(SUM(" + COST + "), 0) FROM " + t(SalesLineItem.class) + " li JOIN " + t(SalesItemQuantity.class)
                + " q ON " + c("q", SalesItemQuantity.Properties.SALES_LINE_ITEM) + " = li.ID JOIN " + t(SalesComponent.class) + " c ON "
                + c("c", SalesComponent.Properties.SALES_ITEM) + " = li.ID JOIN " + t(InventoryItem.class) + " ii ON ii.ID = "
                + c("c", SalesComponent.Properties.INVENTORY_ITEM) + " WHERE " + c("li", SalesLineItem.Properties.ACCOUNT) + " = "
                + accountId + ")";
    }

    /** Number of items on an account (scalar SQL). */
    public static String accountQuantity(String accountId) {
        return "(SELECT COALESCE(SUM(" + QTY + "), 0) FROM " + t(SalesLineItem.class) + " li JOIN " + t(SalesItemQuantity.class)
                + " q ON " + c("q", SalesItemQuantity.Properties.SALES_LINE_ITEM) + " = li.ID WHERE "
                + c("li", SalesLineItem.Properties.ACCOUNT) + " = " + accountId + ")";
    }
}
