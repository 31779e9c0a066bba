package ordermate.database.reports.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.persistence.PersistenceManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import norvavex.startup.LoadNorvavexDefaultsTask;

import ordermate.database.config.report.DefaultReportConfig;
import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigFilter;
import ordermate.database.reports.ReportFixture;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every report type of the default configurations is made, with the filter its configurations
 * store the period in; Run CSV writes the rows of the stored period with each cell under its
 * heading.
 */
public class OMReportMakerFactoryTest {
    private static long[] rows;

    @BeforeClass
    public static void seed() throws Exception {
        ReportFixture.load();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        Date yesterday = cal.getTime();
        long beer = ReportFixture.insert("inventory_item", "Name", "Beer");
        long day = ReportFixture.insert("system_trading_day", "date", yesterday, "open_date_time", yesterday);
        long account = ReportFixture.insert("sales_account", "class_type", "Account", "account_type", "tableType", "account_state", "CLOSED",
                "creation_time", yesterday, "fk_trading_day", day, "saved_total", 25.5, "covers", 1);
        long line = ReportFixture.insert("sales_line_item", "class_type", "SalesItem", "fk_sales_account", account, "price", 8.5);
        long qty = ReportFixture.insert("sales_item_quantity", "fk_sales_line_item", line, "quantity", 3, "creation_time", yesterday);
        long component = ReportFixture.insert("sales_component", "fk_sales_item", line, "fk_inventory_item", beer, "unit_price", 8.5, "saved_unit_price", 8.5);
        rows = new long[] {component, qty, line, account, day, beer};
    }

    @AfterClass
    public static void unseed() throws Exception {
        String[] tables = {"sales_component", "sales_item_quantity", "sales_line_item", "sales_account", "system_trading_day", "inventory_item"};
        for (int i = 0; i < tables.length; i++) {
            PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM " + tables[i] + " WHERE ID = " + rows[i], null);
        }
    }

    private static ReportConfig config(String type, String filter, String period) {
        ReportConfig config = new ReportConfig(type, type);
        ReportConfigFilter f = new ReportConfigFilter(config, filter);
        f.setSearchValue(period);
        config.getFilters().add(f);
        return config;
    }

    @Test
    public void everyDefaultConfigurationRunsWithItsStoredPeriod() throws Exception {
        List<String> offered = OMReportMakerFactory.getInstance().getTypes();
        for (DefaultReportConfig d : new LoadNorvavexDefaultsTask().getMap().values()) {
            assertTrue(d.getName(), offered.contains(d.getName()));
            ConfigurableReportMaker maker = OMReportMakerFactory.getInstance().createReportMaker(config(d.getName(), d.getFilterName(), d.getPeriod()));
            assertEquals(d.getName(), maker.getReportType());
            assertEquals(d.getName(), d.getFilterName(), maker.getReportFilterControls().get(0).getName());
            maker.createCsv();
        }
    }

    @Test
    public void csvHoldsTheStoredPeriodsRowsUnderTheirHeadings() throws Exception {
        String csv = OMReportMakerFactory.getInstance().createReportMaker(config("Item Sold", "Date Range", "-1d")).createCsv();
        List<List<String>> rows = Arrays.asList(
                Arrays.asList("Items Sold"),
                Arrays.asList("Menu Section", "Menu Item", "Quantity", "Unit Price", "Sales"),
                Arrays.asList("", "Beer", "3.00", "8.50", "25.50"),
                Arrays.asList("Total", "", "3.00", "", "25.50"));
        assertEquals(ConfigurableReportMaker.createCsv(rows), csv);
        assertFalse(OMReportMakerFactory.getInstance().createReportMaker(config("Item Sold", "Date Range", "-2d")).createCsv().contains("Beer"));
    }
}
