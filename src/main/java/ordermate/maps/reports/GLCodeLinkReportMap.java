package ordermate.maps.reports;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject.Property;

/**
 * Result column names of GLCodeLinkReport rows.
 */
public class GLCodeLinkReportMap {

    public String getColumn(Property<?> property) {
        return PersistenceManager.getPersistenceMetaData().getPropertyColumn(property);
    }
}
