package ordermate.database.reports.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

import norvavex.screens.reports.salesbyarea.SalesByAreaGroupedTableModel;

import ordermate.database.misc.DayPart;
import ordermate.database.reports.ReportFixture;
import ordermate.database.reports.sales.byarea.SalesByAreaCompiler;
import ordermate.database.reports.sales.byarea.SalesByAreaSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.AbstractSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.ComboSalesByDayPartSearcher;
import ordermate.database.searchers.reports.sales.bydaypart.ItemSalesByDayPartSearcher;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The seeded sales (see ReportFixture) split by day part (Lunch from 11:00, Dinner from 17:00 and
 * past midnight) and by stock area and category.
 */
public class SalesBreakdownTest {
    private static final double D = 0.0001;
    private static List<DayPart> parts;

    @BeforeClass
    public static void seed() throws Exception {
        ReportFixture.load();
        DayPart lunch = new DayPart();
        lunch.setLabel("Lunch");
        lunch.setStartTime(ReportFixture.date("1970-01-01 11:00"));
        lunch.save();
        DayPart dinner = new DayPart();
        dinner.setLabel("Dinner");
        dinner.setStartTime(ReportFixture.date("1970-01-01 17:00"));
        dinner.save();
        parts = Arrays.asList(lunch, dinner);
    }

    /** "label/day part" to quantity and value. */
    private static Map<String, double[]> byDayPart(String from, String to) {
        return byDayPart(new ItemSalesByDayPartSearcher(), from, to);
    }

    private static Map<String, double[]> byDayPart(AbstractSalesByDayPartSearcher searcher, String from, String to) {
        searcher.getDateRangeFilter().setStart(ReportFixture.date(from));
        searcher.getDateRangeFilter().setEnd(ReportFixture.date(to));
        Map<String, double[]> out = new TreeMap<String, double[]>();
        for (Object[] r : searcher.searchByDayPart(parts)) {
            out.put(r[0] + "/" + r[1], new double[] {((Number) r[2]).doubleValue(), ((Number) r[3]).doubleValue()});
        }
        return out;
    }

    @Test
    public void itemsPerDayPart() {
        Map<String, double[]> rows = byDayPart("2024-03-04", "2024-03-12");
        assertEquals(Arrays.asList("Burger/Dinner", "Burger/Lunch", "Chips/Lunch", "Cola/Dinner"), Arrays.asList(rows.keySet().toArray()));
        assertEquals(2.0, rows.get("Burger/Lunch")[0], D);
        assertEquals(20.0, rows.get("Burger/Lunch")[1], D);
        assertEquals(10.0, rows.get("Burger/Dinner")[1], D);
        assertEquals(2.0, rows.get("Chips/Lunch")[0], D);
        assertEquals(8.0, rows.get("Chips/Lunch")[1], D);
        assertTrue(byDayPart("2024-02-01", "2024-02-29").isEmpty());
    }

    @Test
    public void aComboCountsOnceNotOncePerItem() throws Exception {
        long td = ReportFixture.insert("system_trading_day", "date", ReportFixture.date("2023-06-20"), "open_date_time",
                ReportFixture.date("2023-06-20 08:00"));
        long account = ReportFixture.insert("sales_account", "class_type", "Account", "account_type", "takeawayType", "account_state",
                "CLOSED", "creation_time", ReportFixture.date("2023-06-20 12:00"), "fk_trading_day", td, "saved_total", 15.0);
        long combo = ReportFixture.insert("sales_line_item", "class_type", "SalesCombo", "fk_sales_account", account, "price", 15.0, "name",
                "Meal Deal");
        for (double price : new double[] {10.6, 4.4}) {
            long item = ReportFixture.insert("inventory_item", "Name", "Meal part");
            long line = ReportFixture.insert("sales_line_item", "class_type", "SalesItem", "fk_sales_account", account, "fk_sales_combo", combo,
                    "price", price);
            ReportFixture.insert("sales_item_quantity", "fk_sales_line_item", line, "quantity", 1.0, "creation_time",
                    ReportFixture.date("2023-06-20 12:01"));
            ReportFixture.insert("sales_component", "fk_sales_item", line, "fk_inventory_item", item, "unit_price", price, "saved_unit_price",
                    price);
        }
        Map<String, double[]> rows = byDayPart(new ComboSalesByDayPartSearcher(), "2023-06-20", "2023-06-20");
        assertEquals(Arrays.asList("Meal Deal/Lunch"), Arrays.asList(rows.keySet().toArray()));
        assertEquals(1.0, rows.get("Meal Deal/Lunch")[0], D);
        assertEquals(15.0, rows.get("Meal Deal/Lunch")[1], D);
    }

    @Test
    public void salesAndCostPerAreaAndCategory() {
        SalesByAreaSearcher searcher = new SalesByAreaSearcher();
        searcher.getDateRangeFilter().setStart(ReportFixture.date("2024-03-04 00:00"));
        searcher.getDateRangeFilter().setEnd(ReportFixture.date("2024-03-05 23:59"));
        List<Object[]> rows = searcher.search();
        assertEquals(2, rows.size());
        assertEquals("No Area", rows.get(0)[0]);
        assertEquals("Drinks", rows.get(0)[1]);
        assertEquals(6.0 / 1.1, ((Number) rows.get(0)[2]).doubleValue(), D);
        assertEquals("Food", rows.get(1)[1]);
        assertEquals(34.0, ((Number) rows.get(1)[2]).doubleValue(), D);
        assertEquals(3.0, ((Number) rows.get(1)[3]).doubleValue(), D);
        searcher.getDateRangeFilter().setStart(ReportFixture.date("2024-03-06 00:00"));
        searcher.getDateRangeFilter().setEnd(ReportFixture.date("2024-03-11 23:59"));
        assertTrue(searcher.search().isEmpty());
    }

    /** The Sales By Area screen's grouped model over the compiled table: area groups, then sales, discounts and surcharges (a day with no sales too). */
    @Test
    public void salesByAreaGroupedAsTheScreenReadsIt() {
        SalesByAreaSearcher searcher = new SalesByAreaSearcher();
        searcher.getDateRangeFilter().setStart(ReportFixture.date("2024-03-04 00:00"));
        searcher.getDateRangeFilter().setEnd(ReportFixture.date("2024-03-05 23:59"));
        SalesByAreaGroupedTableModel model = new SalesByAreaGroupedTableModel((AbstractTableModel) new SalesByAreaCompiler(searcher).compile(),
                "Stock Area", new String[] {"Sales", "Sales Ex", "Est. Cost", "GP", "GP %"});
        assertEquals(9, model.getRowCount());
        assertEquals("Est. Cost", model.getColumnName(3));
        assertEquals(40.0, ((Number) model.getValueAt(3, 1)).doubleValue(), D);
        assertEquals(-4.0, ((Number) model.getValueAt(6, 1)).doubleValue(), D);
        assertEquals(1.0, ((Number) model.getValueAt(7, 1)).doubleValue(), D);
        assertEquals(40.0, ((Number) model.getValueAt(8, 1)).doubleValue(), D);
        assertEquals(3.0, ((Number) model.getValueAt(8, 3)).doubleValue(), D);
        searcher.getDateRangeFilter().setStart(ReportFixture.date("2024-03-06 00:00"));
        searcher.getDateRangeFilter().setEnd(ReportFixture.date("2024-03-06 23:59"));
        model = new SalesByAreaGroupedTableModel((AbstractTableModel) new SalesByAreaCompiler(searcher).compile(), "Stock Area",
                new String[] {"Sales", "Sales Ex", "Est. Cost", "GP", "GP %"});
        assertEquals(5, model.getRowCount());
        assertEquals(0.0, ((Number) model.getValueAt(4, 1)).doubleValue(), D);
    }
}
