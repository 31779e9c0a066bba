package ordermate.database.reports.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ordermate.database.queries.inventory.InventoryProfileQueries;
import ordermate.database.reports.ReportFixture;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.periodstock.PeriodStockAreaReport;
import ordermate.database.reports.stock.usage.StockUsageReportSearcher;
import ordermate.database.searchers.stock.wastage.StockWastageSearcher;
import ordermate.database.stock.StockTake;

import au.com.ordermate.persistence.PersistenceManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Stock use of the seeded week (see ordermate.database.reports.ReportFixture): what sales used
 * through the menu items' stock links plus wastage and adjustments, with cost; the wastage list;
 * usage between two stocktakes.
 */
public class StockReportsTest {
    private static final double D = 0.0001;

    @BeforeClass
    public static void seed() throws Exception {
        ReportFixture.load();
    }

    private static List<Object[]> usage(Date from, Date to) {
        StockUsageReportSearcher searcher = new StockUsageReportSearcher();
        searcher.getDateRangeFilter().setStart(from);
        searcher.getDateRangeFilter().setEnd(to);
        return ReportQuery.rows(searcher.getQuery().toString(), new ArrayList<Object>());
    }

    private static double num(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    @Test
    public void usageBySalesWastageAndAdjustmentWithCost() {
        // columns: ID, state, Group, Name, ItemSold, ItemWastage, ItemAdjust, ItemPreProd, YieldLoss, ItemUsage, UsageCost, WastePercent
        List<Object[]> day1 = usage(ReportFixture.day1, ReportFixture.day1);
        assertEquals(1, day1.size());
        assertEquals("Beef", day1.get(0)[3]);
        assertEquals(1.0, num(day1.get(0)[4]), D);
        assertEquals(0.25, num(day1.get(0)[5]), D);
        assertEquals(1.25, num(day1.get(0)[9]), D);
        assertEquals(2.5, num(day1.get(0)[10]), D);
        assertEquals(20.0, num(day1.get(0)[11]), D);

        List<Object[]> both = usage(ReportFixture.day1, ReportFixture.day2);
        assertEquals(2, both.size());
        assertEquals("Beef", both.get(0)[3]);
        assertEquals(1.75, num(both.get(0)[9]), D);
        assertEquals("Cheese", both.get(1)[3]);
        assertEquals(1.0, num(both.get(1)[6]), D);
        assertEquals(8.0, num(both.get(1)[10]), D);

        assertTrue(usage(ReportFixture.day3, ReportFixture.day3).isEmpty());
    }

    @Test
    public void wastageListIsPerUsageWithItsValue() {
        StockWastageSearcher searcher = new StockWastageSearcher();
        List<Object[]> all = ReportQuery.rows(searcher.getQuery().toString(), new ArrayList<Object>());
        assertEquals(1, all.size());
        assertEquals("Beef", all.get(0)[2]);
        assertEquals(0.25, num(all.get(0)[3]), D);
        assertEquals(0.5, num(all.get(0)[8]), D);
        searcher.getDateRangeFilter().setStart(ReportFixture.day2);
        assertTrue(ReportQuery.rows(searcher.getQuery().toString(), new ArrayList<Object>()).isEmpty());
    }

    @Test
    public void periodStockIsOpeningPlusReceivedLessClosing() throws Exception {
        long open = ReportFixture.insert("stock_take", "name", "Open", "date", ReportFixture.date("2024-03-01 06:00"));
        long close = ReportFixture.insert("stock_take", "name", "Close", "date", ReportFixture.date("2024-03-08 06:00"));
        ReportFixture.insert("stock_take_entry", "FK_stock_take", open, "FK_stock_item", ReportFixture.beef, "raw_actual_qty", 10.0);
        ReportFixture.insert("stock_take_entry", "FK_stock_take", close, "FK_stock_item", ReportFixture.beef, "raw_actual_qty", 6.0);
        // packs of 4: 0.5 + 0.25 bonus received on the 5th, 0.25 on the opening stocktake's day entered after it (counted) and
        // 1 entered before it (not counted)
        long invoice = ReportFixture.insert("stock_invoice", "name", "Butcher", "Date", ReportFixture.date("2024-03-05 10:00"));
        ReportFixture.insert("stock_invoice_entry", "FK_stock_invoice", invoice, "FK_stock_item", ReportFixture.beef, "num_received", 0.5,
                "bonus_received", 0.25);
        long after = ReportFixture.insert("stock_invoice", "name", "After", "Date", ReportFixture.date("2024-03-01"), "CreationDate",
                ReportFixture.date("2024-03-01 07:00"));
        ReportFixture.insert("stock_invoice_entry", "FK_stock_invoice", after, "FK_stock_item", ReportFixture.beef, "num_received", 0.25);
        long before = ReportFixture.insert("stock_invoice", "name", "Before", "Date", ReportFixture.date("2024-03-01"), "CreationDate",
                ReportFixture.date("2024-03-01 05:00"));
        ReportFixture.insert("stock_invoice_entry", "FK_stock_invoice", before, "FK_stock_item", ReportFixture.beef, "num_received", 1.0);
        StockTake start = PersistenceManager.getByID(open, StockTake.class);
        StockTake end = PersistenceManager.getByID(close, StockTake.class);

        List<Object[]> rows = new PeriodStockAreaReport(start, end).getRows();
        assertEquals(1, rows.size());
        Object[] beef = rows.get(0);
        assertEquals("Beef", beef[1]);
        assertEquals(10.0, num(beef[2]), D);
        assertEquals(4.0, num(beef[3]), D);
        assertEquals(6.0, num(beef[4]), D);
        assertEquals(8.0, num(beef[5]), D);
        assertEquals(16.0, num(beef[6]), D);
        assertEquals(0.25, num(beef[7]), D);
        assertEquals(1.0, num(beef[9]), D);
        assertEquals(12.0, num(beef[10]), D);
        assertTrue(new PeriodStockAreaReport(null, end).getRows().isEmpty());
    }

    /** The COGS screen's query counts closed accounts only (the open account's 5 Burgers are left out). */
    @Test
    public void cogsCountsClosedAccounts() {
        String sql = InventoryProfileQueries.Reports.GetSalesAndCOGS.getQuery(null, null, null, ReportFixture.date("2024-03-04 00:00"),
                ReportFixture.date("2024-03-05 23:59"), "Any", "Any", false, false).getSQL();
        List<Object[]> rows = ReportQuery.rows(sql, new ArrayList<Object>());
        assertEquals("Burger", rows.get(0)[0]);
        assertEquals(3.0, num(rows.get(0)[7]), D);
        assertEquals(30.0, num(rows.get(0)[9]), D);
    }

    /** The COGS screen takes the tax out of each item's sales by the item's own tax codes (Cola 10% GST, Burger none). */
    @Test
    public void cogsSalesExTaxByEachItemsTax() {
        String sql = InventoryProfileQueries.Reports.GetSalesAndCOGS.getQuery(null, null, null, ReportFixture.date("2024-03-04 00:00"),
                ReportFixture.date("2024-03-05 23:59"), "Any", "Any", false, false).getSQL();
        List<Object[]> rows = ReportQuery.rows(sql, new ArrayList<Object>());
        assertEquals(30.0, num(rows.get(0)[12]), D);
        assertEquals("Cola", rows.get(1)[0]);
        assertEquals(6.0 / 1.1, num(rows.get(1)[12]), D);
    }
}
