package ordermate.database.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import au.com.ordermate.persistence.PersistenceManager;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.reports.cogs.COGSReport;
import ordermate.database.reports.cogs.COGSReportSearcher;
import ordermate.database.reports.futureorder.FutureOrderReportCompiler;
import ordermate.database.reports.futureorder.FutureOrderReportProvider;
import ordermate.database.reports.hourlysales.HourlySalesCollation;
import ordermate.database.reports.sales.staff.StaffDeletedItemsReport;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.reports.sales.time.SalesHistoryReport;
import ordermate.database.reports.tax.TaxCodeReportItem;
import ordermate.database.reports.tax.TaxCodeReportSearcher;
import ordermate.database.reports.tips.TipsReport;
import ordermate.database.reports.tips.TipsReportSearcher;
import ordermate.database.reports.weekdaysales.WeekdaySalesByHourReportProvider;
import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.searchers.reports.CategoryReportSearcher;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.searchers.reports.CoversReportSearcher;
import ordermate.database.searchers.reports.DateSearcher;
import ordermate.database.searchers.reports.hourlysales.HourlySalesByItemSearcher;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportSearcher;
import ordermate.database.searchers.reports.sales.staff.StaffDeletionReportSearcher;
import ordermate.database.searchers.reports.sales.time.SalesHistoryReportSearcher;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportCompiler;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportSearcher;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sales figures of the seeded week (see {@link ReportFixture}): items sold, key categories, sales
 * per period, covers, hourly sales, cost of goods sold, discounts and surcharges, tips and tax.
 */
public class SalesReportsTest {
    private static final double D = 0.0001;
    private static final Date PIE_DAY = ReportFixture.date("2023-07-03");
    private static InventoryItemSize large;

    @BeforeClass
    public static void seed() throws Exception {
        ReportFixture.load();
        pieSales();
    }

    /** On PIE_DAY one Pie (its unit Large, Slice) with a 1.00 "Staff" discount at 12:00 on a table of Sam, 13:00 a table of Kim, 14:00 a takeaway of Kim. */
    private static void pieSales() throws Exception {
        long size = ReportFixture.insert("inventory_size", "Name", "Large");
        large = PersistenceManager.getByID(size, InventoryItemSize.class);
        long pie = ReportFixture.insert("inventory_item", "Name", "Pie");
        ReportFixture.insert("inventory_item_unit", "FK_inventory_item", pie, "FK_inventory_size", size, "FK_inventory_portion",
                ReportFixture.insert("inventory_portion", "Name", "Slice"));
        long td = ReportFixture.insert("system_trading_day", "date", PIE_DAY, "open_date_time", PIE_DAY);
        long sam = ReportFixture.insert("system_user", "first_name", "Sam", "last_name", "Lee", "system_state", "DELETED");
        long kim = ReportFixture.insert("system_user", "first_name", "Kim", "last_name", "Ng", "system_state", "DELETED");
        Object[][] sales = {{sam, "tableType", "12:00"}, {kim, "tableType", "13:00"}, {kim, "takeawayType", "14:00"}};
        for (Object[] sale : sales) {
            Date time = ReportFixture.date("2023-07-03 " + sale[2]);
            long a = ReportFixture.insert("sales_account", "account_type", sale[1], "account_state", "CLOSED", "creation_time", time,
                    "fk_trading_day", td, "fk_user_opening", sale[0], "saved_total", 4.0);
            long line = ReportFixture.insert("sales_line_item", "class_type", "SalesItem", "fk_sales_account", a, "price", 5.0);
            ReportFixture.insert("sales_item_quantity", "fk_sales_line_item", line, "quantity", 1.0, "creation_time", time);
            long c = ReportFixture.insert("sales_component", "fk_sales_item", line, "fk_inventory_item", pie, "saved_unit_price", 5.0);
            ReportFixture.insert("sales_price_adjustment", "fk_sales_account", a, "fk_sales_component", c, "direction", "DISCOUNT",
                    "name", "Staff", "saved_value", -1.0);
        }
    }

    private static <S extends DateSearcher<?>> S range(S searcher, Date from, Date to) {
        searcher.getDateRangeFilter().setStart(from);
        searcher.getDateRangeFilter().setEnd(to);
        return searcher;
    }

    private static ItemSoldReport item(List<ItemSoldReport> rows, String name) {
        for (ItemSoldReport r : rows) {
            if (name.equals(r.getInventoryItemName())) {
                return r;
            }
        }
        throw new AssertionError(name + " not in report");
    }

    @Test
    public void itemsSoldCountOnlyClosedAccountsOfTheDays() {
        List<ItemSoldReport> day = range(new ItemSoldReportSearcher(), ReportFixture.day1, ReportFixture.day1).search();
        assertEquals(2, day.size());
        ItemSoldReport burger = item(day, "Burger");
        assertEquals(2.0, burger.getQuantitySold(), D);
        assertEquals(20.0, burger.getSalesValueRaw().doubleValue(), D);
        assertEquals(10.0, burger.getUnitPrice().doubleValue(), D);
        assertEquals(2.0, burger.getTotalCogs().doubleValue(), D);
        assertEquals(0.1, burger.getTotalCogsPercentage(), D);
        assertEquals("Mains", burger.getMenuSection());
        assertEquals(4.0, item(day, "Chips").getSalesValueRaw().doubleValue(), D);

        List<ItemSoldReport> twoDays = range(new ItemSoldReportSearcher(), ReportFixture.day1, ReportFixture.day2).search();
        assertEquals(3, twoDays.size());
        assertEquals(3.0, item(twoDays, "Burger").getQuantitySold(), D);
        assertEquals(6.0, item(twoDays, "Cola").getSalesValueRaw().doubleValue(), D);

        assertTrue(range(new ItemSoldReportSearcher(), ReportFixture.date("2024-02-01"), ReportFixture.date("2024-02-29")).search().isEmpty());
    }

    @Test
    public void keyCategoriesWithShareOfAllSales() {
        CategoryReportSearcher searcher = range(new CategoryReportSearcher(), ReportFixture.day1, ReportFixture.day2);
        List<CategorySalesReport> rows = searcher.search();
        assertEquals(1, rows.size());
        assertEquals("Food", rows.get(0).getInventoryCategoryName());
        assertEquals(4.0, rows.get(0).getQuantitySold(), D);
        assertEquals(34.0, rows.get(0).getSalesValue().doubleValue(), D);
        assertEquals("85.0%", rows.get(0).getPercOfSalesStr());
        assertTrue(range(new CategoryReportSearcher(), ReportFixture.day3, ReportFixture.day3).search().size() == 1);
        assertTrue(range(new CategoryReportSearcher(), ReportFixture.date("2024-02-01"), ReportFixture.date("2024-02-29")).search().isEmpty());
    }

    @Test
    public void salesArePerPeriodAndEmptyPeriodsAreZeroOrLeftOut() {
        SalesHistoryReportSearcher weekly = range(new SalesHistoryReportSearcher(PeriodReportAdapter.WEEK_ENDING), ReportFixture.day1,
                ReportFixture.day3);
        weekly.setIncludeEmptyDates(false);
        List<SalesHistoryReport> weeks = weekly.search();
        assertEquals(2, weeks.size());
        assertEquals(ReportFixture.date("2024-03-04"), weeks.get(0).getPeriodStartDate());
        assertEquals(40.0, weeks.get(0).getSalesValue().doubleValue(), D);
        assertEquals(ReportFixture.date("2024-03-11"), weeks.get(1).getPeriodStartDate());
        assertEquals(4.0, weeks.get(1).getSalesValue().doubleValue(), D);

        List<SalesHistoryReport> days = range(new SalesHistoryReportSearcher(PeriodReportAdapter.DAILY), ReportFixture.day1,
                ReportFixture.day3).search();
        assertEquals(9, days.size());
        assertEquals(24.0, days.get(0).getSalesValue().doubleValue(), D);
        assertEquals(16.0, days.get(1).getSalesValue().doubleValue(), D);
        assertEquals(0.0, days.get(2).getSalesValue().doubleValue(), D);
        assertEquals(4.0, days.get(8).getSalesValue().doubleValue(), D);

        SalesHistoryReportSearcher empty = range(new SalesHistoryReportSearcher(PeriodReportAdapter.DAILY), ReportFixture.date("2024-02-01"),
                ReportFixture.date("2024-02-29"));
        empty.setIncludeEmptyDates(false);
        assertTrue(empty.search().isEmpty());
    }

    @Test
    public void tipsPerTradingDayAndPaymentTypeAndTaxPerCode() {
        TipsReportSearcher searcher = range(new TipsReportSearcher(), ReportFixture.day1, ReportFixture.day3);
        searcher.setShowFinanceUnits(true);
        List<TipsReport> rows = searcher.search();
        assertEquals(2, rows.size());
        assertEquals(ReportFixture.day1, rows.get(0).getTradingDay());
        assertEquals(2.5, rows.get(0).getTips().doubleValue(), D);
        assertEquals(2.5, rows.get(0).getUnitTip("Card").doubleValue(), D);
        assertEquals(1.5, rows.get(1).getTips().doubleValue(), D);
        assertTrue(range(new TipsReportSearcher(), ReportFixture.date("2024-02-01"), ReportFixture.date("2024-02-29")).search().isEmpty());

        List<TaxCodeReportItem> tax = range(new TaxCodeReportSearcher(), ReportFixture.day1, ReportFixture.day3).search();
        assertEquals(1, tax.size());
        assertEquals("GST", tax.get(0).getTaxCode().getCode());
        assertEquals(0.55, tax.get(0).getAmount().doubleValue(), D); // 6.00 * 0.1 / 1.1 in cents
        assertTrue(range(new TaxCodeReportSearcher(), ReportFixture.day1, ReportFixture.day1).search().isEmpty());
    }

    @Test
    public void coversPerDayAndWeekWithDollarsPerHead() {
        List<CoversReport> days = range(new CoversReportSearcher(), ReportFixture.day1, ReportFixture.day3).search();
        assertEquals(3, days.size());
        assertEquals(2, days.get(0).getCovers().intValue());
        assertEquals(12.0, days.get(0).getDollarsPerHead().doubleValue(), D);
        CoversReportSearcher weekly = range(new CoversReportSearcher(), ReportFixture.day1, ReportFixture.day3);
        weekly.groupByWeek();
        List<CoversReport> weeks = weekly.search();
        assertEquals(2, weeks.size());
        assertEquals(ReportFixture.date("2024-03-10"), weeks.get(0).getWeekEnding());
        assertEquals(4, weeks.get(0).getCovers().intValue());
        assertEquals(40.0, weeks.get(0).getTotalSales().doubleValue(), D);
        assertTrue(range(new CoversReportSearcher(), ReportFixture.date("2024-02-01"), ReportFixture.date("2024-02-29")).search().isEmpty());
    }

    @Test
    public void hourlySalesPerItemAndCostOfGoodsSold() {
        List<HourlySalesCollation> hourly = range(new HourlySalesByItemSearcher(), ReportFixture.day1, ReportFixture.day2).search();
        HourlySalesCollation burger = null;
        for (HourlySalesCollation row : hourly) {
            if (row.getLabel().startsWith("Burger")) {
                burger = row;
            }
        }
        assertEquals(20.0, burger.getSalesData()[12].doubleValue(), D);
        assertEquals(10.0, burger.getSalesData()[19].doubleValue(), D);
        assertEquals(3.0, burger.getQtyTotal().doubleValue(), D);
        assertEquals(30.0, burger.getSalesTotal().doubleValue(), D);
        assertTrue(range(new HourlySalesByItemSearcher(), ReportFixture.date("2024-02-01"), ReportFixture.date("2024-02-29")).search().isEmpty());

        List<COGSReport> cogs = range(new COGSReportSearcher(), ReportFixture.day1, ReportFixture.day2).search();
        assertEquals(3, cogs.size());
        assertEquals("Burger", cogs.get(0).getItemName());
        assertEquals(30.0, cogs.get(0).getSales().doubleValue(), D);
        assertEquals(3.0, cogs.get(0).getCost().doubleValue(), D);
        assertEquals(27.0, cogs.get(0).getGrossProfit().doubleValue(), D);
        assertEquals(0.0, cogs.get(1).getCost().doubleValue(), D);
    }

    @Test
    public void discountsPerSaleOrPerItemAndSurcharges() {
        List<AdjustmentsReport> discounts = range(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), ReportFixture.day1,
                ReportFixture.day3).search();
        assertEquals(1, discounts.size());
        assertEquals("Staff", discounts.get(0).getName());
        assertEquals("Burger", discounts.get(0).getTarget());
        assertEquals(-4.0, discounts.get(0).getSavedTotal().doubleValue(), D);
        AdjustmentsReportSearcher perUnit = range(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), ReportFixture.day1,
                ReportFixture.day3);
        perUnit.getPerUnitFilter().setSearchValue(Boolean.TRUE);
        List<AdjustmentsReport> units = perUnit.search();
        assertEquals(1, units.size());
        assertEquals(2.0, units.get(0).getQuantity(), D);
        assertEquals(-4.0, units.get(0).getSavedTotal().doubleValue(), D);

        List<AdjustmentsReport> surcharges = range(new AdjustmentsReportSearcher(PriceAdjustmentDirection.SURCHARGE), ReportFixture.day1,
                ReportFixture.day3).search();
        assertEquals(1, surcharges.size());
        assertEquals("Account", surcharges.get(0).getTarget());
        assertEquals(1.0, surcharges.get(0).getSavedTotal().doubleValue(), D);
        assertTrue(range(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), ReportFixture.day2, ReportFixture.day3).search()
                .isEmpty());
    }

    @Test
    public void itemsSoldOfAChosenSizeShowTheirSizeAndPortion() {
        ItemSoldReportSearcher searcher = range(new ItemSoldReportSearcher(), PIE_DAY, PIE_DAY);
        searcher.getSizeFilter().setSearchOptions(Arrays.asList(large));
        List<ItemSoldReport> rows = searcher.search();
        assertEquals(1, rows.size());
        assertEquals(3.0, rows.get(0).getQuantitySold(), D);
        assertEquals("Large", rows.get(0).getInventorySizeName());
        assertEquals("Slice", rows.get(0).getInventoryPortionName());
    }

    @Test
    public void discountsByUnitKeepUsersAndAccountTypesApart() {
        AdjustmentsReportSearcher perUnit = range(new AdjustmentsReportSearcher(PriceAdjustmentDirection.DISCOUNT), PIE_DAY, PIE_DAY);
        perUnit.getPerUnitFilter().setSearchValue(Boolean.TRUE);
        List<AdjustmentsReport> rows = perUnit.search();
        assertEquals(3, rows.size());
        String[] expected = {"Sam Lee Table Pie Large", "Kim Ng Table Pie Large", "Kim Ng Takeaway Pie Large"};
        for (int i = 0; i < 3; i++) {
            AdjustmentsReport r = rows.get(i);
            assertEquals(expected[i], r.getUserName() + " " + r.getAccountType().getLabel() + " " + r.getTarget() + " " + r.getSize());
            assertEquals(-1.0, r.getSavedTotal().doubleValue(), D);
        }
    }

    /** The texts of a printed report, each followed by a bar. */
    private static String text(JasperPrint print) {
        StringBuilder text = new StringBuilder();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    text.append(((JRPrintText) element).getFullText()).append('|');
                }
            }
        }
        return text.toString();
    }

    @Test
    public void weekdaySalesReportShowsEachDaysAverageSales() throws Exception {
        // as Weekday Sales By Hour's Report tab prints the search tab's compiler
        WeekdaySalesByHourReportCompiler compiler = new WeekdaySalesByHourReportCompiler(range(new WeekdaySalesByHourReportSearcher(),
                ReportFixture.day1, ReportFixture.day3));
        compiler.setFilterPeriodsWithNoSalesData(true);
        String text = text(new WeekdaySalesByHourReportProvider(compiler).getReportPrint());
        assertTrue(text, text.contains("|12|24.00|0.00|0.00|0.00|0.00|0.00|0.00|19|0.00|16.00|0.00|"));
    }

    @Test
    public void itemsDeletedShowWhenTheLineWasOrderedAndWhenItWasTakenOff() throws Exception {
        long day = ReportFixture.insert("system_trading_day", "date", ReportFixture.date("2023-01-02"));
        long account = ReportFixture.insert("sales_account", "class_type", "Account", "account_state", "CLOSED", "fk_trading_day", day);
        long line = ReportFixture.insert("sales_line_item", "class_type", "SalesItem", "fk_sales_account", account, "price", 5.0);
        long chips = ReportFixture.insert("inventory_item", "Name", "Wedges");
        ReportFixture.insert("sales_component", "fk_sales_item", line, "fk_inventory_item", chips, "saved_unit_price", 5.0);
        ReportFixture.insert("sales_item_quantity", "fk_sales_line_item", line, "quantity", 1, "creation_time", ReportFixture.date("2023-01-02 19:13"));
        ReportFixture.insert("sales_item_quantity", "fk_sales_line_item", line, "quantity", -1, "creation_time", ReportFixture.date("2023-01-02 19:15"));

        Date d = ReportFixture.date("2023-01-02");
        List<StaffDeletedItemsReport> deleted = range(new StaffDeletionReportSearcher(), d, d).search();
        assertEquals(1, deleted.size());
        assertEquals(ReportFixture.date("2023-01-02 19:13"), deleted.get(0).getOrderedTime());
        assertEquals(ReportFixture.date("2023-01-02 19:15"), deleted.get(0).getDateDeleted());
    }

    @Test
    public void openOrdersReportShowsTheOrderNumber() throws Exception {
        ReportFixture.insert("sales_account", "class_type", "Account", "order_number", "907", "account_type", "takeawayType", "account_state",
                "OPEN", "date_due", ReportFixture.date("2023-02-01"), "saved_total", 12.0);
        // as Open Orders' Report tab prints the search tab's open accounts
        AccountSearcher searcher = new AccountSearcher();
        searcher.setAccountOpen(Boolean.TRUE);
        searcher.getDateDueRangeSearch().setStart(ReportFixture.date("2023-02-01"));
        searcher.getDateDueRangeSearch().setEnd(ReportFixture.date("2023-02-01"));
        String text = text(new FutureOrderReportProvider(new FutureOrderReportCompiler(searcher)).getReportPrint());
        assertTrue(text, text.contains("|907|"));
    }
}
