package ordermate.database.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

/** Prices of menu units per price level and the auto fill out rules. */
public class PriceLevelTest {

    private PriceLevel normal;
    private PriceLevel happyHour;
    private InventoryItemUnit beer;
    private InventoryItemUnit wine;

    @Before
    public void setUp() throws Exception {
        TestTables.create("inventory_unit_price_level_link", "inventory_price_level", "inventory_item_unit", "inventory_item", "inventory_group",
                "inventory_profile");
        normal = level("Normal", 1);
        happyHour = level("Happy Hour", 2);
        InventoryGroup drinks = new InventoryGroup();
        drinks.setLabel("Drinks");
        drinks.save();
        beer = unit(drinks, "Beer");
        wine = unit(drinks, "Wine");
        price(beer, normal, 8.0);
        price(wine, normal, 10.0);
        price(wine, happyHour, 9.5);
    }

    private static PriceLevel level(String name, int sequence) {
        PriceLevel level = new PriceLevel();
        level.setLabel(name);
        level.setSequence(sequence);
        level.save();
        return level;
    }

    private static InventoryItemUnit unit(InventoryGroup group, String name) {
        InventoryItem item = new InventoryItem();
        item.setLabel(name);
        item.setMenuGroup(group);
        item.save();
        InventoryItemUnit unit = new InventoryItemUnit();
        item.addUnit(unit);
        unit.saveChild();
        return unit;
    }

    private static void price(InventoryItemUnit unit, PriceLevel level, double amount) {
        UnitPriceLevel upl = new UnitPriceLevel();
        unit.addUnitPriceLevel(upl);
        level.addUnitPriceLevel(upl);
        upl.setPrice(new Price(amount));
        upl.save();
    }

    /** The stored price row of {@code unit} at {@code level}. */
    private static UnitPriceLevel stored(InventoryItemUnit unit, PriceLevel level) {
        PersistenceManager.getInstance().clearLocalCaches();
        return PersistenceManager.getByID(unit.getID(), InventoryItemUnit.class).getUnitPriceLevel(level);
    }

    private static Double priceAt(InventoryItemUnit unit, PriceLevel level) {
        UnitPriceLevel upl = stored(unit, level);
        return upl == null ? null : upl.getPrice().doubleValue();
    }

    @Test
    public void autoFillOutFollowsTheRule() {
        assertEquals(normal.getID(), PriceLevel.getDefaultPriceLevel().getID());
        assertEquals(8.0, beer.getPrice().doubleValue(), 1e-9);

        happyHour.setReferencePriceLevel(normal);
        happyHour.setPercentageToApply(-10);
        happyHour.setRuleToApply(PriceLevelRule.NULL_RULE);
        happyHour.autoFillOut(null);
        assertEquals(7.2, priceAt(beer, happyHour), 1e-9);
        assertEquals(9.5, priceAt(wine, happyHour), 1e-9);

        happyHour.setPercentageToApply(0);
        happyHour.setDollarToApply(new Price(-1.0));
        happyHour.setRuleToApply(PriceLevelRule.OVERRIDE_RULE);
        happyHour.autoFillOut(null);
        assertEquals(7.0, priceAt(beer, happyHour), 1e-9);
        assertEquals(9.0, priceAt(wine, happyHour), 1e-9);

        PriceLevel members = level("Members", 3);
        price(beer, members, 6.0);
        members.setReferencePriceLevel(happyHour);
        members.setRuleToApply(PriceLevelRule.REPLICATE_RULE);
        stored(beer, happyHour).delete();
        members.autoFillOut(null);
        assertNull(priceAt(beer, members));
        assertEquals(9.0, priceAt(wine, members), 1e-9);
    }
}
