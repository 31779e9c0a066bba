package ordermate.maps.inventory.triggers;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject.Property;

/**
 * Column names of the trigger table.
 */
public final class AbstractTriggerMap {

    private static final AbstractTriggerMap INSTANCE = new AbstractTriggerMap();

    private AbstractTriggerMap() {
    }

    public static AbstractTriggerMap instance() {
        return INSTANCE;
    }

    public String getColumn(Property<?> property) {
        return PersistenceManager.getPersistenceMetaData().getPropertyColumn(property);
    }
}
