package norvavex.screens.maintainstock.stocktake;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.inventory.TestTables;
import ordermate.database.reports.ReportFixture;
import ordermate.database.stock.StockTakeEntry;

import org.junit.BeforeClass;
import org.junit.Test;

public class StockTakeHelperTest {

    @BeforeClass
    public static void schema() throws Exception {
        TestTables.create(); // its own rows below, leaving the other tests' data as it is
    }

    /** Save and Update / Print compare each entry with the database: an uncounted entry is unchanged, not a failure. */
    @Test
    public void uncountedEntryIsNotAChange() throws Exception {
        long beef = ReportFixture.insert("stock_item", "Name", "Beef", "CurrentCost", 8.0, "Quantity", 4.0);
        long cheese = ReportFixture.insert("stock_item", "Name", "Cheese", "CurrentCost", 8.0, "Quantity", 1.0);
        long take = ReportFixture.insert("stock_take", "name", "Live", "date", ReportFixture.date("2024-03-20 06:00"));
        long counted = ReportFixture.insert("stock_take_entry", "FK_stock_take", take, "FK_stock_item", beef,
                "raw_expected_qty", 5.0, "raw_actual_qty", 4.0);
        long uncounted = ReportFixture.insert("stock_take_entry", "FK_stock_take", take, "FK_stock_item", cheese,
                "raw_expected_qty", 3.0);
        assertFalse(new StockTakeHelper(null).checkEntriesChanged(Arrays.asList(
                PersistenceManager.getByID(counted, StockTakeEntry.class), PersistenceManager.getByID(uncounted, StockTakeEntry.class))));
    }
}
