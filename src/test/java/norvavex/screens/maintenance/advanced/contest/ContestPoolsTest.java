package norvavex.screens.maintenance.advanced.contest;

import static org.junit.Assert.assertEquals;

import au.com.ordermate.persistence.PersistenceManager;

import java.util.List;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.TestTables;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryItemUnit;

import org.junit.Test;

/**
 * The Contests screen's Pluses and Options editors offer the active rows by name, and the Items
 * editor takes units of one section.
 */
public class ContestPoolsTest {

    private static void sql(String statement) {
        PersistenceManager.getPersistenceDelegate().executeUpdate(statement, null);
    }

    @Test
    public void editorsOfferActiveRowsAndSortThem() throws Exception {
        TestTables.create("inventory_add", "inventory_add_group", "inventory_option", "inventory_option_group",
                "inventory_item_unit", "inventory_item", "inventory_group");
        sql("INSERT INTO inventory_add_group (ID,name) VALUES (1,'Extras')");
        sql("INSERT INTO inventory_add (name,FK_inventory_add_group,system_state) VALUES ('Cheese',1,'ACTIVE'),('Bacon',1,'ACTIVE'),('Egg',1,'DELETED')");
        sql("INSERT INTO inventory_option_group (ID,Name) VALUES (1,'Cooking')");
        sql("INSERT INTO inventory_option (Name,FK_inventory_option_group,system_state) VALUES ('Well Done',1,'ACTIVE'),('Rare',1,'ACTIVE')");
        sql("INSERT INTO inventory_group (ID,Name) VALUES (1,'Mains')");
        sql("INSERT INTO inventory_item (ID,Name,fk_inventory_group) VALUES (1,'Chips',1),(2,'Burger',1)");
        sql("INSERT INTO inventory_item_unit (FK_inventory_item,publicly_accessible) VALUES (1,1),(2,1)");

        Contest contest = new Contest();
        List<? extends InventoryAdd> pluses = new ContestPlusEntityEditor().getPool(contest);
        assertEquals("[Bacon, Cheese]", pluses.toString());
        assertEquals("[Rare, Well Done]", new ContestOptionEntityEditor().getPool(contest).toString());

        // two of one group: the pool's comparator falls back on their own order
        new ContestPlusAddRemovePanel().setPool(pluses);
        new ContestItemUnitAddRemovePanel().setPool(InventoryItemUnit.getPubliclyAccessibleInventoryItemUnits());
    }
}
