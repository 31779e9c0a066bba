package ordermate.jaxb.exporter.handlers.posdatabase;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.inventory.TestTables;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.inventory.combos.InventoryComboGroupItemUnitLink;
import ordermate.database.inventory.combos.InventoryFreeItemCombo;

import org.junit.Test;

/** A full menu XML export read into an empty menu gives back the groups, items, units, prices and combos. */
public class PosMenuXmlTest {

    private static final String[] MENU = { "inventory_group", "inventory_item", "inventory_item_unit",
            "inventory_unit_price_level_link", "inventory_profile", "inventory_price_level", "inventory_combo",
            "inventory_combo_group", "inventory_combo_group_item_unit_link" };

    @Test
    public void fullExportReadsBackIntoAnEmptyMenu() throws Exception {
        TestTables.create(MENU);
        InventoryProfile profile = new InventoryProfile();
        profile.setLabel("Main");
        profile.save();
        PriceLevel level = new PriceLevel();
        level.setLabel("Normal");
        level.save();
        InventoryGroup group = new InventoryGroup();
        group.setProfile(profile);
        group.setLabel("Mains");
        group.save();
        InventoryItem item = new InventoryItem();
        item.setLabel("Steak");
        item.setMenuGroup(group);
        item.save();
        InventoryItemUnit unit = new InventoryItemUnit();
        item.addUnit(unit);
        unit.saveChild();
        UnitPriceLevel price = new UnitPriceLevel();
        price.setPriceLevel(level);
        price.setPrice(new Price(32.5));
        unit.addUnitPriceLevel(price);
        price.save();
        InventoryFreeItemCombo combo = new InventoryFreeItemCombo();
        combo.setLabel("Steak Deal");
        InventoryComboGroup steaks = new InventoryComboGroup();
        steaks.setName("Steaks");
        combo.addGroup(steaks);
        combo.setFreeItemGroup(steaks);
        combo.save();
        steaks.addItemUnitLink(new InventoryComboGroupItemUnitLink(steaks, unit));

        PosMenuExportTask export = new PosMenuExportTask();
        export.setProfiles(Collections.singletonList(profile));
        export.setPriceLevels(Collections.singletonList(level));
        export.setMenuGroups(Arrays.asList(group));
        export.setCombos(Arrays.<InventoryCombo>asList(combo));
        exportAndImportTwice(export);

        PersistenceManager.getInstance().clearLocalCaches();
        List<InventoryProfile> profiles = InventoryProfile.getAllProfiles();
        assertEquals(1, profiles.size());
        List<InventoryGroup> groups = profiles.get(0).getProfileGroups(true);
        assertEquals(1, groups.size());
        List<InventoryItem> items = groups.get(0).getItems();
        assertEquals(1, items.size());
        assertEquals(1, items.get(0).getUnits().size());
        PriceLevel readLevel = PriceLevel.getAllPriceLevels().get(0);
        assertEquals(32.5, items.get(0).getUnits().get(0).getUnitPriceLevel(readLevel).getPrice().doubleValue(), 0.001);
        List<InventoryCombo> combos = InventoryCombo.getAllCombos();
        assertEquals(1, combos.size());
        InventoryComboGroup readSteaks = ((InventoryFreeItemCombo) combos.get(0)).getFreeItemGroup();
        assertEquals(combos.get(0).getGroups(), Arrays.asList(readSteaks));
        assertEquals(items.get(0).getUnits().get(0), readSteaks.getGroupUnitLink().get(0).getItemUnit());
        assertEquals(1, readSteaks.getGroupUnitLink().size());
    }

    @Test
    public void deletedSectionIsReadAsOneDeletedRow() throws Exception {
        TestTables.create(MENU);
        InventoryProfile profile = new InventoryProfile();
        profile.setLabel("Main");
        profile.save();
        InventoryGroup section = new InventoryGroup();
        section.setProfile(profile);
        section.setLabel("TempSect");
        section.save();
        section.setSystemState(SystemState.DELETED_STATE);
        section.save();
        PosMenuExportTask export = new PosMenuExportTask();
        export.setProfiles(Collections.singletonList(profile));
        export.setMenuGroups(Arrays.asList(section));
        exportAndImportTwice(export);

        List<InventoryGroup> groups = PersistenceManager.getObjectList(InventoryGroup.class,
                Query.select(InventoryGroup.class).toString());
        assertEquals(1, groups.size());
        assertEquals("DELETED", groups.get(0).getSystemState());
    }

    /** Exports the menu in Full mode, empties the menu tables and imports the file twice. */
    private static void exportAndImportTwice(PosMenuExportTask export) throws Exception {
        File file = File.createTempFile("menu", ".xml");
        export.setExportMode(ExportMode.Full);
        export.setFileName(file.getPath());
        export.runLocal();
        TestTables.create(MENU);
        PosMenuImportTask task = new PosMenuImportTask();
        task.setFilename(file.getPath());
        task.run();
        task.run();
    }
}
