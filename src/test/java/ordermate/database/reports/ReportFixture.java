package ordermate.database.reports;

import au.com.ordermate.persistence.PersistenceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import ordermate.database.TestDatabase;
import ordermate.dbconnection.AbstractDatabaseConnection;

/**
 * Test data for the report tests: every table of norvavex-schema.sql on the database
 * norvavex.db.url names, and a small week of sales and stock use:
 * <ul>
 * <li>Mon 2024-03-04: closed account 1 = 2 Burger @ 10 + 1 Chips @ 4 (total 24), tips 2.00 Card + 0.50 Card,
 * a "Staff" discount of 4.00 on the Burgers;
 * an open account of 5 Burgers (never reported)</li>
 * <li>Tue 2024-03-05: closed account 2 = 1 Burger @ 10 + 2 Cola @ 3 (total 16), tip 1.50 Cash, a "Public
 * holiday" surcharge of 1.00 on the account</li>
 * <li>Tue 2024-03-12: closed account 3 = 1 Chips @ 4 (total 4)</li>
 * </ul>
 * Burger and Chips are in the key category Food, Cola (10% GST, the others no tax) in Drinks. A Burger uses 0.5 of the stock
 * item Beef (8.00 a pack of 4, so 2.00 a unit); 0.25 Beef was wasted on the 4th and Cheese (8.00 a unit) adjusted by 1 on the 5th.
 */
public final class ReportFixture {
    static final String[] TABLES = {"sales_account", "sales_line_item", "sales_item_quantity", "sales_component", "system_trading_day",
        "inventory_item", "inventory_group", "inventory_category", "inventory_item_unit", "inventory_item_unit_tax", "finance_transaction",
        "finance_unit", "stock_item", "stock_inventory_usage_link", "stock_usage", "stock_group", "report_custom_report",
        "report_custom_report_column", "report_custom_report_series", "report_custom_report_query_part", "stock_take", "stock_take_entry",
        "stock_invoice", "stock_invoice_entry", "config_day_part", "sales_price_adjustment"};

    public static Date day1;
    public static Date day2;
    public static Date day3;
    public static long beef;
    public static long cheese;
    private static boolean loaded;

    private ReportFixture() {
    }

    public static Date date(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    /**
     * Creates the tables (once), empties the ones the reports read (putting back the seed rows)
     * and seeds the week described above.
     */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        TestDatabase.load();
        run("norvavex-schema.sql", "CREATE TABLE");
        PersistenceManager.initialise(null);
        for (String table : TABLES) {
            PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM " + table, null);
        }
        run("norvavex-seed.sql", "INSERT");
        PersistenceManager.getInstance().clearLocalCaches();
        seed();
        loaded = true;
    }

    /** Runs the statements of a schema script that contain the given text. */
    private static void run(String script, String kind) throws Exception {
        Path file = Paths.get("src/main/resources/" + script);
        if (!Files.exists(file)) {
            return;
        }
        StringBuilder sql = new StringBuilder();
        for (String line : new String(Files.readAllBytes(file), StandardCharsets.UTF_8).split("\n")) {
            if (!line.trim().startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        for (String statement : sql.toString().split(";\\s*\\n")) {
            if (statement.toUpperCase().contains(kind)) {
                PersistenceManager.getPersistenceDelegate().executeUpdate(statement.trim().replaceAll(";$", ""), null);
            }
        }
    }

    private static void seed() throws Exception {
        day1 = date("2024-03-04");
        day2 = date("2024-03-05");
        day3 = date("2024-03-12");
        long food = insert("inventory_category", "name", "Food", "key_category", 1);
        long drinks = insert("inventory_category", "name", "Drinks", "key_category", 0);
        long mains = insert("inventory_group", "Name", "Mains");
        long burger = insert("inventory_item", "Name", "Burger", "fk_inventory_group", mains, "FK_inventory_category", food);
        long chips = insert("inventory_item", "Name", "Chips", "fk_inventory_group", mains, "FK_inventory_category", food);
        long cola = insert("inventory_item", "Name", "Cola", "fk_inventory_group", mains, "FK_inventory_category", drinks);
        long burgerUnit = insert("inventory_item_unit", "FK_inventory_item", burger);
        long colaUnit = insert("inventory_item_unit", "FK_inventory_item", cola);
        long gst = insert("system_tax_code", "code", "GST", "rate", 0.1);
        insert("inventory_item_unit_tax", "FK_inventory_item_unit", colaUnit, "FK_system_tax_code", gst);
        long stockGroup = insert("stock_group", "Name", "Kitchen");
        beef = insert("stock_item", "Name", "Beef", "FK_stock_group", stockGroup, "CurrentCost", 8.0, "Quantity", 4.0);
        cheese = insert("stock_item", "Name", "Cheese", "FK_stock_group", stockGroup, "CurrentCost", 8.0, "Quantity", 1.0);
        insert("stock_inventory_usage_link", "FK_stock_item", beef, "Quantity", 0.5, "FK_inventory_item_unit", burgerUnit);
        insert("stock_usage", "class_type", "StockWastage", "FK_stock_item", beef, "Quantity", 0.25, "UsageDate", date("2024-03-04 15:00"),
                "CreationDate", date("2024-03-04 15:00"));
        insert("stock_usage", "class_type", "StockAdjustment", "FK_stock_item", cheese, "Quantity", 1.0, "UsageDate",
                date("2024-03-05 09:00"), "CreationDate", date("2024-03-05 09:00"));
        long card = insert("finance_unit", "name", "Card", "type", "CREDIT");
        long cash = insert("finance_unit", "name", "Cash", "type", "CASH");

        long td1 = insert("system_trading_day", "date", day1, "open_date_time", date("2024-03-04 08:00"));
        long td2 = insert("system_trading_day", "date", day2, "open_date_time", date("2024-03-05 08:00"));
        long td3 = insert("system_trading_day", "date", day3, "open_date_time", date("2024-03-12 08:00"));

        long a1 = account(td1, "CLOSED", "2024-03-04 12:30", 24.0);
        long burgerLine = line(a1, burger, 2, 10.0, "2024-03-04 12:31");
        insert("sales_price_adjustment", "fk_sales_account", a1, "fk_sales_component", burgerLine, "direction", "DISCOUNT", "name", "Staff",
                "saved_value", -4.0);
        line(a1, chips, 1, 4.0, "2024-03-04 12:32");
        payment(a1, card, 2.0, "2024-03-04 13:00");
        payment(a1, card, 0.5, "2024-03-04 13:01");
        long open = account(td1, "OPEN", "2024-03-04 18:00", null);
        line(open, burger, 5, 10.0, "2024-03-04 18:01");
        long a2 = account(td2, "CLOSED", "2024-03-05 19:10", 16.0);
        line(a2, burger, 1, 10.0, "2024-03-05 19:11");
        line(a2, cola, 2, 3.0, "2024-03-05 19:12");
        payment(a2, cash, 1.5, "2024-03-05 20:00");
        insert("sales_price_adjustment", "fk_sales_account", a2, "direction", "SURCHARGE", "name", "Public holiday", "saved_value", 1.0);
        long a3 = account(td3, "CLOSED", "2024-03-12 11:00", 4.0);
        line(a3, chips, 1, 4.0, "2024-03-12 11:01");
    }

    private static long account(long tradingDay, String state, String time, Double total) throws Exception {
        return insert("sales_account", "class_type", "Account", "account_type", "takeawayType", "account_state", state, "creation_time",
                date(time), "fk_trading_day", tradingDay, "saved_total", total, "covers", 2);
    }

    /** An item line; returns its component. */
    private static long line(long account, long item, double qty, double price, String time) throws Exception {
        long line = insert("sales_line_item", "class_type", "SalesItem", "fk_sales_account", account, "price", price);
        insert("sales_item_quantity", "fk_sales_line_item", line, "quantity", qty, "creation_time", date(time));
        return insert("sales_component", "fk_sales_item", line, "fk_inventory_item", item, "unit_price", price, "saved_unit_price", price);
    }

    private static void payment(long account, long unit, double tip, String time) throws Exception {
        insert("finance_transaction", "class_type", "FinanceTransaction", "fk_sales_account", account, "fk_finance_unit", unit, "tip", tip,
                "paid", 10.0, "creation_time", date(time));
    }

    /** Inserts a row (column, value pairs) and returns its ID. */
    public static long insert(String table, Object... columnValues) throws Exception {
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columnValues.length; i += 2) {
            cols.append(i == 0 ? "" : ", ").append('`').append(columnValues[i]).append('`');
            marks.append(i == 0 ? "?" : ", ?");
        }
        Connection con = AbstractDatabaseConnection.getDBConnectionInterface().getConnection();
        synchronized (con) {
            try (PreparedStatement ps = con.prepareStatement("INSERT INTO " + table + " (" + cols + ") VALUES (" + marks + ")",
                    Statement.RETURN_GENERATED_KEYS)) {
                for (int i = 1; i < columnValues.length; i += 2) {
                    Object v = columnValues[i];
                    ps.setObject(i / 2 + 1, v instanceof Date ? new Timestamp(((Date) v).getTime()) : v);
                }
                ps.executeUpdate();
                try (ResultSet keys = ps.getGeneratedKeys()) {
                    keys.next();
                    return keys.getLong(1);
                }
            }
        }
    }
}
