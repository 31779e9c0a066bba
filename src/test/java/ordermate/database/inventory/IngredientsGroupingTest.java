package ordermate.database.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.PriceGroupedTableModel;
import norvavex.screens.setup.stock.units.UnitsUsageTableModel;

/** The Item Ingredients table groups its menu units by the "Group" column, as the screen asks. */
public class IngredientsGroupingTest {

    private static void item(InventoryGroup group, String name) {
        InventoryItem item = new InventoryItem();
        item.setLabel(name);
        item.setMenuGroup(group);
        item.addUnit(new InventoryItemUnit());
        item.save();
    }

    @Test
    public void unitsAreGroupedBySection() throws Exception {
        TestTables.create("stock_inventory_usage_link", "inventory_unit_price_level_link", "inventory_item_unit", "inventory_item",
                "inventory_group", "inventory_profile");
        InventoryProfile profile = new InventoryProfile();
        profile.setLabel("Main");
        profile.save();
        for (String name : new String[] { "Mains", "Beverages" }) {
            InventoryGroup group = new InventoryGroup();
            group.setProfile(profile);
            group.setLabel(name);
            group.save();
            item(group, name.equals("Mains") ? "Burger" : "Cola");
        }

        // as UnitsUsageState.setupTable builds it
        GroupedTableModel grouped = new PriceGroupedTableModel(new UnitsUsageTableModel(null, profile), "Group", new String[0]);
        assertEquals(4, grouped.getColumnCount());
        // per section: a title row with its name, its units, a total row
        assertEquals(6, grouped.getRowCount());
        assertTrue(grouped.isTitleRow(0));
        assertEquals("Beverages", grouped.getValueAt(0, 0));
        assertEquals("Cola", grouped.getValueAt(1, 0));
        assertTrue(grouped.isTitleRow(3));
        assertEquals("Mains", grouped.getValueAt(3, 0));
        assertEquals("Burger", grouped.getValueAt(4, 0));
    }
}
