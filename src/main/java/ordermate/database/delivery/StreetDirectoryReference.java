package ordermate.database.delivery;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.io.PersistHelper;

@Table("config_street_directory_reference")
public class StreetDirectoryReference extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> STREET_NAME;
        public Property<String> STREET_TYPE;
        public Property<String> SUBURB;
        public Property<String> POSTCODE;
        public Property<String> PAGE;
        public Property<String> GRID_POSITION;
        @Column("fk_zone") public Property<DeliveryZone> ZONE;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String streetName;
    private String streetType;
    private String suburb;
    private String postcode;
    private String page;
    private String gridPosition;
    private CachedFKReference<DeliveryZone> zone;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String v) {
        streetName = v;
        markChanged();
    }

    public String getStreetType() {
        return streetType;
    }

    public void setStreetType(String v) {
        streetType = v;
        markChanged();
    }

    public String getSuburb() {
        return suburb;
    }

    public void setSuburb(String v) {
        suburb = v;
        markChanged();
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String v) {
        postcode = v;
        markChanged();
    }

    public String getPage() {
        return page;
    }

    public void setPage(String v) {
        page = v;
        markChanged();
    }

    public String getGridPosition() {
        return gridPosition;
    }

    public void setGridPosition(String v) {
        gridPosition = v;
        markChanged();
    }

    public DeliveryZone getZone() {
        return zone == null ? null : zone.resolve();
    }

    public void setZone(DeliveryZone v) {
        if (zone == null) {
            zone = new CachedFKReference<DeliveryZone>(DeliveryZone.class);
        }
        zone.set(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    public static List<StreetDirectoryReference> getAllEntries() {
        return PersistHelper.active(StreetDirectoryReference.class, Properties.STREET_NAME);
    }

    /** Its street, type and suburb, e.g. "Main Street Carlton" (empty parts left out). */
    @Override
    public String toString() {
        return Stream.of(streetName, streetType, suburb).filter(s -> s != null && !s.isEmpty()).collect(Collectors.joining(" "));
    }
}
