package ordermate.database.inventory.combos;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.inventory.TestTables;

import org.junit.Test;

/** A new Free Item combo is saved with its new free item group, each referring to the other. */
public class InventoryComboTest {

    @Test
    public void aNewFreeItemComboIsSavedWithItsNewFreeItemGroup() throws Exception {
        TestTables.create("inventory_combo_group", "inventory_combo");
        InventoryFreeItemCombo combo = new InventoryFreeItemCombo();
        combo.setLabel("Drink Deal");
        InventoryComboGroup drinks = new InventoryComboGroup();
        drinks.setName("Drinks");
        combo.addGroup(drinks);
        combo.setFreeItemGroup(drinks);
        combo.save();

        PersistenceManager.getInstance().clearLocalCaches();
        InventoryFreeItemCombo stored = (InventoryFreeItemCombo) PersistenceManager.getByID(combo.getID(), InventoryCombo.class);
        assertEquals("Drinks", stored.getFreeItemGroup().getName());
        assertEquals(stored, stored.getFreeItemGroup().getCombo());
    }
}
