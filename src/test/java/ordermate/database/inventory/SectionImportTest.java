package ordermate.database.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;
import norvavex.screens.setup.menu.sectionimport.ImportTask;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.inventory.combos.InventoryComboGroupItemUnitLink;
import ordermate.database.inventory.combos.InventorySimpleCombo;

/** Section Import copies a section with its items and their prices into another profile. */
public class SectionImportTest {

    @Test
    public void sectionIsCopiedWithItsItemsIntoTheTargetProfile() throws Exception {
        TestTables.create("inventory_unit_price_level_link", "inventory_price_level", "inventory_item_unit", "inventory_item",
                "inventory_group", "inventory_profile", "system_current_info");
        PriceLevel normal = new PriceLevel();
        normal.setLabel("Normal");
        normal.save();
        InventoryProfile main = new InventoryProfile();
        main.setLabel("Main Menu");
        main.save();
        InventoryProfile bar = new InventoryProfile();
        bar.setLabel("Bar Menu");
        bar.save();
        InventoryGroup beverages = new InventoryGroup();
        beverages.setProfile(main);
        beverages.setLabel("Beverages");
        beverages.setSequence(2);
        beverages.save();
        InventoryItem cola = new InventoryItem();
        cola.setLabel("Cola");
        cola.setMenuGroup(beverages);
        InventoryItemUnit unit = new InventoryItemUnit();
        cola.addUnit(unit);
        cola.save();
        UnitPriceLevel price = new UnitPriceLevel();
        unit.addUnitPriceLevel(price);
        normal.addUnitPriceLevel(price);
        price.setPrice(new Price(3.5));
        price.save();

        ImportTask task = new ImportTask();
        task.setup(Collections.singletonList(beverages), null, bar, null);
        task.performTask();

        PersistenceManager.getInstance().clearLocalCaches();
        List<InventoryGroup> copied = InventoryProfile.getProfileGroups(bar);
        assertEquals(1, copied.size());
        InventoryGroup copy = copied.get(0);
        assertEquals("Beverages", copy.getLabel());
        assertEquals(2, copy.getSequence());
        assertNull(copy.getParentGroup());
        assertEquals(1, copy.getItems().size());
        InventoryItem colaCopy = copy.getItems().get(0);
        assertEquals("Cola", colaCopy.getLabel());
        assertNotEquals(cola.getID(), colaCopy.getID());
        assertEquals(3.5, colaCopy.getUnits().get(0).getPrice().doubleValue(), 1e-9);
        assertEquals(1, PersistenceManager.getByID(beverages.getID(), InventoryGroup.class).getItems().size());
        assertEquals(1, InventoryProfile.getProfileGroups(main).size());
    }

    /** Two sections imported together whose combos use each other's items are each copied once. */
    @Test
    public void twoSectionsWhoseCombosUseEachOthersItemsAreCopiedOnce() throws Exception {
        TestTables.create("inventory_combo_group_item_unit_link", "inventory_combo_group", "inventory_combo", "inventory_item_unit",
                "inventory_item", "inventory_group", "inventory_profile", "system_current_info");
        InventoryProfile main = new InventoryProfile();
        main.setLabel("Main Menu");
        main.save();
        InventoryProfile bar = new InventoryProfile();
        bar.setLabel("Bar Menu");
        bar.save();
        InventoryGroup burgers = sectionWithOneItem(main, "Burgers");
        InventoryGroup drinks = sectionWithOneItem(main, "Drinks");
        comboIn(burgers, drinks.getItems().get(0).getUnits().get(0));
        comboIn(drinks, burgers.getItems().get(0).getUnits().get(0));

        ImportTask task = new ImportTask();
        task.setup(Arrays.asList(burgers, drinks), null, bar, null);
        task.performTask();

        PersistenceManager.getInstance().clearLocalCaches();
        assertEquals(2, InventoryProfile.getProfileGroups(bar).size());
    }

    private static InventoryGroup sectionWithOneItem(InventoryProfile profile, String label) {
        InventoryGroup group = new InventoryGroup();
        group.setProfile(profile);
        group.setLabel(label);
        group.save();
        InventoryItem item = new InventoryItem();
        item.setLabel(label + " item");
        item.setMenuGroup(group);
        item.addUnit(new InventoryItemUnit());
        item.save();
        return group;
    }

    private static void comboIn(InventoryGroup group, InventoryItemUnit unitUsed) {
        InventorySimpleCombo combo = new InventorySimpleCombo();
        combo.setLabel(group.getLabel() + " deal");
        combo.setMenuGroup(group);
        InventoryComboGroup choice = new InventoryComboGroup();
        choice.setName("Choice");
        combo.addGroup(choice);
        combo.save();
        InventoryComboGroupItemUnitLink link = new InventoryComboGroupItemUnitLink();
        link.setItemUnit(unitUsed);
        choice.addItemUnitLink(link);
    }
}
