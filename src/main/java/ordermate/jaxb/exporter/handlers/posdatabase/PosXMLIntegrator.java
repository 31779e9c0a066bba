package ordermate.jaxb.exporter.handlers.posdatabase;

import java.util.Arrays;
import java.util.List;

import au.com.ordermate.persistence.PersistenceDelegate;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;
import au.com.ordermate.persistence.PropertiedObject;

import ordermate.OrderMate;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.combos.InventoryCombo;

/**
 * Keeps the master IDs of the menu: the IDs by which menu rows of different sites (or a head
 * office) are matched when menus are merged. A row's generated master ID is its own ID.
 */
public class PosXMLIntegrator {

    /** The menu classes that carry a master ID. */
    public static final List<Class<?>> MASTER_ID_CLASSES = Arrays.<Class<?>>asList(InventoryItem.class, InventoryItemUnit.class,
            InventoryOption.class, InventoryAdd.class, InventoryCombo.class);

    private final PersistenceDelegate delegate;

    public PosXMLIntegrator(Object source, PersistenceDelegate delegate) {
        this.delegate = delegate;
    }

    /** Gives every menu row without a master ID one; false (logged) when that fails. */
    public boolean generateMasterIDs() {
        try {
            for (Class<?> c : MASTER_ID_CLASSES) {
                delegate.executeUpdate("UPDATE " + table(c) + " SET " + column(c) + " = ID WHERE " + column(c) + " IS NULL", null);
            }
            PersistenceManager.getInstance().clearLocalCaches();
            return true;
        } catch (RuntimeException e) {
            OrderMate.LOG.error("Master IDs not generated", e);
            return false;
        }
    }

    static String table(Class<?> c) {
        return PersistenceManager.getPersistenceMetaData().getTable(c);
    }

    static String column(Class<?> c) {
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        return meta.getPropertyColumn(PropertiedObject.PropsHelper.getProperties(c).getProperty("masterId"));
    }
}
