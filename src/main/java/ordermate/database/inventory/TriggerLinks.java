package ordermate.database.inventory;

import au.com.ordermate.persistence.PersistentObject;
import java.util.Collection;
import java.util.List;
import ordermate.database.inventory.triggers.AbstractTrigger;

/** Trigger lists of menu objects, kept in link tables (owner FK, FK_inventory_trigger). */
public final class TriggerLinks {

    private TriggerLinks() {
    }

    public static List<AbstractTrigger> load(String table, String ownerColumn, PersistentObject owner) {
        return new LinkTable<>(AbstractTrigger.class, table, ownerColumn, "FK_inventory_trigger").load(owner);
    }

    public static void save(String table, String ownerColumn, PersistentObject owner, Collection<AbstractTrigger> triggers) {
        new LinkTable<>(AbstractTrigger.class, table, ownerColumn, "FK_inventory_trigger").save(owner, triggers);
    }
}
