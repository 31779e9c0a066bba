package ordermate.integration.csv;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import au.com.bytecode.opencsv.CSVReader;

import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.TestTables;

import org.junit.Test;

/** CSV menu rows become groups, items and priced units; importing again updates prices instead of adding items. */
public class CsvMenuImportTaskTest {

    @Test
    public void rowsBecomeMenuObjects() throws Exception {
        TestTables.create("inventory_group", "inventory_item", "inventory_item_unit", "inventory_unit_price_level_link",
                "inventory_barcode", "inventory_profile", "inventory_price_level");
        InventoryProfile profile = new InventoryProfile();
        profile.setLabel("Main");
        profile.save();
        PriceLevel level = new PriceLevel();
        level.setLabel("Normal");
        level.save();

        List<String[]> rows = Arrays.asList(new String[] { "#Profile", "Main" },
                new String[] { "Menu Group", "Item", "Price", "Barcode" },
                new String[] { "Drinks", "Cola", "4.50", "111" },
                new String[] { "Drinks", "Lemonade", "4.00", "" });
        new CsvMenuImportTask(rows, profile, level, null, true).runLocal();
        new CsvMenuImportTask(Arrays.asList(rows.get(1), new String[] { "Drinks", "Cola", "5.00", "111" }), profile, level, null,
                true).runLocal();

        PersistenceManager.getInstance().clearLocalCaches();
        List<InventoryGroup> groups = profile.getProfileGroups(true);
        assertEquals(1, groups.size());
        List<InventoryItem> items = groups.get(0).getItems();
        assertEquals(2, items.size());
        InventoryItem cola = items.get(0).getLabel().equals("Cola") ? items.get(0) : items.get(1);
        InventoryItemUnit unit = cola.getUnits().get(0);
        assertEquals(1, cola.getUnits().size());
        assertEquals(5.0, unit.getUnitPriceLevel(level).getPrice().doubleValue(), 0.001);
        assertEquals(1, unit.getBarcodes().size());
    }

    /** Setup > Menu Import/Export on a machine whose locale writes decimal commas: the exported price imports unchanged. */
    @Test
    public void exportedPriceImportsUnchangedUnderCommaLocale() throws Exception {
        TestTables.create("inventory_group", "inventory_item", "inventory_item_unit", "inventory_unit_price_level_link",
                "inventory_barcode", "inventory_profile", "inventory_price_level");
        InventoryProfile profile = new InventoryProfile();
        profile.setLabel("Main");
        profile.save();
        InventoryProfile copy = new InventoryProfile();
        copy.setLabel("Copy");
        copy.save();
        PriceLevel level = new PriceLevel();
        level.setLabel("Normal");
        level.save();
        new CsvMenuImportTask(Arrays.asList(new String[] { "Menu Group", "Item", "Price" }, new String[] { "Mains", "Pasta", "12.50" }),
                profile, level, null, true).runLocal();
        PersistenceManager.getInstance().clearLocalCaches();

        File file = File.createTempFile("menu", ".csv");
        file.deleteOnExit();
        Locale old = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            new CsvMenuExportTask(profile, level, null, null, file.getPath(), false, "2", true).runLocal();
            // read as the Import action reads the file
            List csvData;
            try (CSVReader reader = new CSVReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
                csvData = reader.readAll();
            }
            new CsvMenuImportTask(csvData, copy, level, null, true).runLocal();
        } finally {
            Locale.setDefault(old);
        }

        PersistenceManager.getInstance().clearLocalCaches();
        InventoryItem pasta = copy.getProfileGroups(true).get(0).getItems().get(0);
        assertEquals("Pasta", pasta.getLabel());
        assertEquals(12.50, pasta.getUnits().get(0).getUnitPriceLevel(level).getPrice().doubleValue(), 0.001);
    }
}
