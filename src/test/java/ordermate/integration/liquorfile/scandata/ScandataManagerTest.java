package ordermate.integration.liquorfile.scandata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import au.com.ordermate.persistence.PersistenceDelegate;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.integration.LiquorfileConfiguration;
import ordermate.database.misc.TradingDay;
import ordermate.database.inventory.TestTables;

import org.junit.Test;

/** A trading day's sales of items linked to Liquorfile IDs are summed per ID into the day's scan data file. */
public class ScandataManagerTest {

    /** Item 300 sold on trading day 7 (4 for $36.00) and on day 8, its units 21 and 22 linked to the given IDs. */
    private static void sellItemLinkedTo(int unit21LiquorfileId, int unit22LiquorfileId) throws Exception {
        TestTables.create("system_trading_day", "sales_account", "sales_line_item", "sales_item_quantity", "sales_component",
                "inventory_item_unit", "stock_inventory_usage_link", "stock_scandata_trading_day_export", "config_integration_liquorfile");
        PersistenceDelegate db = PersistenceManager.getPersistenceDelegate();
        db.executeUpdate("INSERT INTO system_trading_day (ID, `date`, close_date_time) VALUES (7, '2025-03-04', '2025-03-05 03:00')", null);
        db.executeUpdate("INSERT INTO inventory_item_unit (ID, FK_inventory_item) VALUES (21, 300), (22, 300)", null);
        db.executeUpdate("INSERT INTO stock_inventory_usage_link (FK_inventory_item_unit, liquorfile_id) VALUES (21, ?), (22, ?)",
                new Object[] { unit21LiquorfileId, unit22LiquorfileId });
        db.executeUpdate("INSERT INTO sales_account (ID, fk_trading_day) VALUES (40, 7), (41, 8)", null);
        db.executeUpdate("INSERT INTO sales_line_item (ID, fk_sales_account) VALUES (50, 40), (51, 40), (52, 41)", null);
        db.executeUpdate("INSERT INTO sales_item_quantity (fk_sales_line_item, quantity) VALUES (50, 2), (50, 1), (51, 1), (52, 9)", null);
        db.executeUpdate("INSERT INTO sales_component (fk_sales_item, fk_inventory_item, saved_total_price) VALUES"
                + " (50, 300, 27.0), (51, 300, 9.0), (52, 300, 81.0)", null);
        LiquorfileConfiguration.refreshReference();
    }

    @Test
    public void exportsTheDaysSalesPerLiquorfileId() throws Exception {
        sellItemLinkedTo(555, 555);
        File dir = Files.createTempDirectory("scandata").toFile();
        LiquorfileConfiguration config = LiquorfileConfiguration.getInstance();
        config.setLiquorfileId(1234);
        config.setLiquorfileCustomerName("Corner Pub");
        config.setScandataExportDir(dir.getPath());
        config.save();

        ScandataManager manager = new ScandataManager();
        TradingDay day = PersistenceManager.getByID(7L, TradingDay.class);
        File file = manager.exportScandata(day);

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("SD_1234_20250304.csv", file.getName());
        assertEquals(2, lines.size());
        assertEquals("\"1234\",\"Corner Pub\",\"04/03/2025\",\"555\",\"4.0\",\"36.00\"", lines.get(1));
        config.setScandataStartDate(new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2025-03-01"));
        assertTrue(manager.determineMissingScandata().isEmpty());
    }

    /** An item whose units are linked to two Liquorfile IDs is counted once, under the lower ID. */
    @Test
    public void anItemLinkedToTwoIdsIsCountedOnce() throws Exception {
        sellItemLinkedTo(556, 555);
        String[] lines = new ScandataManager().generateFor(PersistenceManager.getByID(7L, TradingDay.class)).split("\\n");
        assertEquals(2, lines.length);
        assertTrue(lines[1], lines[1].endsWith("\"555\",\"4.0\",\"36.00\""));
    }
}
