package ordermate.database.integration;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

/** The id an external system uses for one of our objects. */
@Table("config_integration_ext_id")
public abstract class AbstractIntegrationExtID extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<IntegrationExtIDType> TYPE;
        public Property<Long> EXTERNAL_ID;
    }

    public static final Props Properties = new Props();

    private IntegrationExtIDType type;
    private Long externalId;

    public IntegrationExtIDType getType() { return type; }
    public void setType(IntegrationExtIDType type) { this.type = type; }
    public Long getExternalId() { return externalId; }
    public void setExternalId(Long externalId) { this.externalId = externalId; }

    /** The label of the object the id belongs to. */
    public abstract String getReferencedLabel();

    /** Which external system the id is for. */
    public enum IntegrationExtIDType {
        IGT, TRAC
    }
}
