package ordermate.database.sales;

import java.util.Date;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

/** A customer's buying history: orders, spend, favourite items and sections, how often they order. */
public class CustomerStats {

    private static final String ACCOUNTS = " FROM sales_account a WHERE a.fk_sales_customer = ? AND a.account_state <> 'VOID'";
    private static final String ITEMS = " FROM sales_line_item li JOIN sales_account a ON li.fk_sales_account = a.ID"
            + " WHERE a.fk_sales_customer = ? AND a.account_state <> 'VOID' AND li.fk_sales_combo IS NULL";
    private static final String SECTIONS = " FROM sales_line_item li JOIN sales_account a ON li.fk_sales_account = a.ID"
            + " JOIN sales_component c ON c.fk_sales_item = li.ID JOIN inventory_item ii ON c.fk_inventory_item = ii.ID"
            + " JOIN inventory_group g ON ii.fk_inventory_group = g.ID WHERE a.fk_sales_customer = ? AND a.account_state <> 'VOID'";

    private int totalOrders;
    private Price totalSpend = Price.ZERO_DOLLAR;
    private Date firstOrder;
    private Date lastOrder;
    private String mostOrderedItem;
    private String highestGrossingItem;
    private String mostOrderedSection;
    private String highestGrossingSection;

    /** Null when the customer has no orders. */
    public static CustomerStats getStatsForCustomer(Long customerId) {
        if (customerId == null) return null;
        Object[][] rows = query("SELECT COUNT(*), SUM(a.saved_total), MIN(a.creation_date_time), MAX(a.creation_date_time)" + ACCOUNTS, customerId);
        if (rows.length == 0 || ((Number) rows[0][0]).intValue() == 0) return null;
        CustomerStats s = new CustomerStats();
        s.totalOrders = ((Number) rows[0][0]).intValue();
        s.totalSpend = rows[0][1] == null ? Price.ZERO_DOLLAR : new Price(((Number) rows[0][1]).doubleValue());
        s.firstOrder = (Date) rows[0][2];
        s.lastOrder = (Date) rows[0][3];
        s.mostOrderedItem = top("SELECT li.name, COUNT(*) n" + ITEMS + " GROUP BY li.name ORDER BY n DESC LIMIT 1", customerId);
        s.highestGrossingItem = top("SELECT li.name, SUM(li.price) n" + ITEMS + " GROUP BY li.name ORDER BY n DESC LIMIT 1", customerId);
        s.mostOrderedSection = top("SELECT g.name, COUNT(*) n" + SECTIONS + " GROUP BY g.name ORDER BY n DESC LIMIT 1", customerId);
        s.highestGrossingSection = top("SELECT g.name, SUM(c.saved_total_price) n" + SECTIONS
                + " GROUP BY g.name ORDER BY n DESC LIMIT 1", customerId);
        return s;
    }

    private static Object[][] query(String sql, Long id) {
        return PersistenceManager.getPersistenceDelegate().executeQuery(sql, new Object[] {id});
    }

    private static String top(String sql, Long id) {
        Object[][] rows = query(sql, id);
        return rows.length == 0 || rows[0][0] == null ? null : rows[0][0].toString();
    }

    public Integer getTotalOrders() { return totalOrders; }
    public Price getTotalSpend() { return totalSpend; }
    public Date getFirstOrder() { return firstOrder; }
    public Date getLastOrder() { return lastOrder; }
    public String getMostOrderedItem() { return mostOrderedItem; }
    public String getHighestGrossingItem() { return highestGrossingItem; }
    public String getMostOrderedSection() { return mostOrderedSection; }
    public String getHighestGrossingSection() { return highestGrossingSection; }

    public Price getAverageSpend() {
        return totalOrders == 0 ? Price.ZERO_DOLLAR : new Price(Math.round(totalSpend.doubleValue() / totalOrders * 100.0) / 100.0);
    }

    /** e.g. "Every 7 days"; "Once" for a single order. */
    public String getOrderFrequency() {
        if (totalOrders < 2 || firstOrder == null || lastOrder == null) return "Once";
        double days = (lastOrder.getTime() - firstOrder.getTime()) / 86400000.0 / (totalOrders - 1);
        long rounded = Math.max(1, Math.round(days));
        return "Every " + rounded + (rounded == 1 ? " day" : " days");
    }
}
