package ordermate.database.integration.accounting;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.List;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.inventory.InventoryGroup;

/** The GL account sales of a menu group at a sales location are exported to. */
@Table("config_integration_acc_group_location_link")
public class InventoryGroupToLocationAccLink extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_inventory_group") public Property<InventoryGroup> INVENTORY_GROUP;
        @Column("fk_config_sales_location") public Property<SalesLocation> SALES_LOCATION;
        @Column("fk_config_integration_acc_gl_account") public Property<GLAccount> GL_ACCOUNT;
    }

    public static final Props Properties = new Props();

    private InventoryGroup inventoryGroup;
    private SalesLocation salesLocation;
    private GLAccount glAccount;

    public InventoryGroup getInventoryGroup() { return inventoryGroup; }
    public void setInventoryGroup(InventoryGroup inventoryGroup) { this.inventoryGroup = inventoryGroup; }
    public SalesLocation getSalesLocation() { return salesLocation; }
    public void setSalesLocation(SalesLocation salesLocation) { this.salesLocation = salesLocation; }
    public GLAccount getGlAccount() { return glAccount; }
    public void setGlAccount(GLAccount glAccount) { this.glAccount = glAccount; }

    /** Adds a link (with no account yet) for every active menu group and sales location pair that has none. */
    public static void createAllMissingLinks() {
        PersistenceManager.getPersistenceDelegate().executeUpdate("INSERT INTO config_integration_acc_group_location_link"
                + " (fk_inventory_group, fk_config_sales_location, mod_count) SELECT g.ID, l.ID, 0 FROM inventory_group g"
                + " CROSS JOIN config_sales_location l WHERE g.system_state = ? AND l.system_state = ? AND NOT EXISTS"
                + " (SELECT 1 FROM config_integration_acc_group_location_link k WHERE k.fk_inventory_group = g.ID"
                + " AND k.fk_config_sales_location = l.ID)", new Object[] {"ACTIVE", "ACTIVE"});
    }

    /** Removes links whose menu group or sales location is gone or no longer active. */
    public static void deleteAllRedundantLinks() {
        PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM config_integration_acc_group_location_link"
                + " WHERE NOT EXISTS (SELECT 1 FROM inventory_group g WHERE g.ID = fk_inventory_group AND g.system_state = ?)"
                + " OR NOT EXISTS (SELECT 1 FROM config_sales_location l WHERE l.ID = fk_config_sales_location AND l.system_state = ?)",
                new Object[] {"ACTIVE", "ACTIVE"});
    }

    public static List<InventoryGroupToLocationAccLink> getAllLinks() {
        return PersistenceManager.getObjectList(InventoryGroupToLocationAccLink.class, "SELECT * FROM config_integration_acc_group_location_link");
    }
}
