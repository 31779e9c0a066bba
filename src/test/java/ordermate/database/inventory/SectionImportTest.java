package ordermate.database.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;
import norvavex.screens.setup.menu.sectionimport.ImportTask;

/** Section Import copies a section with its items and their prices into another profile. */
public class SectionImportTest {

    @Test
    public void sectionIsCopiedWithItsItemsIntoTheTargetProfile() throws Exception {
        FSchema.create("inventory_unit_price_level_link", "inventory_price_level", "inventory_item_unit", "inventory_item",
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
}
