package ordermate.database.users;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("system_permission")
public class Permission extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("name") public Property<String> LABEL;
        public Property<String> DESCRIPTION;
        public Property<String> CATEGORY;
        public Property<OMApplication> APPLICATION;
    }

    public static final Props Properties = new Props();

    private String description;
    private String category;
    private OMApplication application;

    public String getDescription() {
        return description;
    }

    public void setDescription(String v) {
        description = v;
        markChanged();
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String v) {
        category = v;
        markChanged();
    }

    public OMApplication getApplication() {
        return application;
    }

    public void setApplication(OMApplication v) {
        application = v;
        markChanged();
    }

    public static final String godOnly_Category = "God Only";

    public Permission() {
    }

    public Permission(String name, String category, String description, OMApplication application) {
        setLabel(name);
        this.category = category;
        this.description = description;
        this.application = application;
    }

    public String getName() {
        return getLabel();
    }

    /** Same permission: same name (constants of AllPermissions match their stored rows by name). */
    public boolean sameAs(Permission other) {
        return other != null && getLabel().equals(other.getLabel());
    }
}
