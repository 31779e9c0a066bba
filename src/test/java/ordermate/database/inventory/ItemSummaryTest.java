package ordermate.database.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

/** The menu item setup rows: saving an item with its price at a level, finding it, duplicating and deleting it. */
public class ItemSummaryTest {

    private PriceLevel level;
    private InventoryGroup food;

    @Before
    public void setUp() throws Exception {
        TestTables.create("inventory_unit_price_level_link", "inventory_price_level", "inventory_item_unit", "inventory_item", "inventory_group",
                "inventory_profile", "inventory_size");
        level = new PriceLevel();
        level.setLabel("Normal");
        level.save();
        InventoryProfile profile = new InventoryProfile();
        profile.setLabel("Main");
        profile.save();
        food = new InventoryGroup();
        food.setProfile(profile);
        food.setLabel("Food");
        food.save();
        InventoryItemSize size = new InventoryItemSize();
        size.setLabel("Regular");
        size.save();
    }

    private List<ItemSummary> search(String name) {
        PersistenceManager.getInstance().clearLocalCaches();
        ItemSummaryQueries.ItemSummarySearcher searcher = new ItemSummaryQueries().createSearcher();
        searcher.getPriceLevelFilter().setSearchValue(level);
        searcher.getItemNameFilter().setSearchValue(name);
        return searcher.search();
    }

    @Test
    public void savedRowsAreFoundWithTheirPriceAndDuplicatesGetTheirOwnItem() {
        ItemSummary burger = new ItemSummary();
        burger.setName("Burger");
        burger.setInventoryGroup(food);
        burger.setSize(InventoryItemSize.getAllSizes().get(0));
        burger.setPriceLevel(level);
        burger.setPrice(new Price(12.5));
        burger.save();

        List<ItemSummary> found = search("urg");
        assertEquals(1, found.size());
        assertEquals(12.5, found.get(0).getPrice().doubleValue(), 1e-9);
        assertEquals("Regular", found.get(0).getSize().getLabel());

        ItemSummary copy = new ItemSummary(found.get(0));
        copy.setCreateNewItemOnNameChange(true);
        copy.setName("Burger (duplicate)");
        copy.save();
        List<ItemSummary> both = search("Burger");
        assertEquals(2, both.size());
        assertNotEquals(both.get(0).getItem().getID(), both.get(1).getItem().getID());
        assertEquals(12.5, search("duplicate").get(0).getPrice().doubleValue(), 1e-9);

        ItemSummary duplicate = search("duplicate").get(0);
        duplicate.delete();
        assertEquals(1, search("Burger").size());
        assertEquals("DELETED", PersistenceManager.getByID(duplicate.getItem().getID(), InventoryItem.class).getSystemState());
    }

    /** Menu item setup: minuses edited in the list getMinuses returns and passed back stay on the item. */
    @Test
    public void minusesPassedBackInTheListGetMinusesReturnedAreKept() {
        ItemSummary burger = new ItemSummary();
        burger.setName("Burger");
        List<InventoryRemove> minuses = burger.getMinuses();
        minuses.add(new InventoryRemove());
        burger.setMinuses(minuses);
        assertEquals(1, burger.getMinuses().size());
    }
}
