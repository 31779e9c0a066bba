package ordermate.integration.types;

import java.util.Date;

import au.com.ordermate.persistence.PersistentObject;

/** One row of the integrations screen; data is what configuring it needs (e.g. the requirement type). */
public class PosIntegrationSummary extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        public Property<PosIntegrationType> TYPE;
        public Property<String> LABEL;
        public Property<String> DESC;
        public Property<Boolean> ACTIVE;
        public Property<Date> LAST_USED;
        public Property<String> INFO;
    }

    public static final Props Properties = new Props();

    private PosIntegrationType type;
    private String label;
    private String desc;
    private Boolean active;
    private Date lastUsed;
    private String info;
    private Object data;

    public PosIntegrationType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public Boolean getActive() {
        return active;
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public String getInfo() {
        return info;
    }

    public Object getData() {
        return data;
    }
}
