package ordermate.database.internationalization;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

@Table("config_internationalization")
public class ConfigInternationalization extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        public Property<Boolean> ACTIVE;
        public Property<String> LOCALE_LANGUAGE;
        public Property<String> LOCALE_MONEY;
        public Property<String> LOCALE_STATES;
    }

    public static final Props Properties = new Props();

    private String name;
    private boolean active;
    private String localeLanguage;
    private String localeMoney;
    private String localeStates;

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
        markChanged();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean v) {
        active = v;
        markChanged();
    }

    public String getLocaleLanguage() {
        return localeLanguage;
    }

    public void setLocaleLanguage(String v) {
        localeLanguage = v;
        markChanged();
    }

    public String getLocaleMoney() {
        return localeMoney;
    }

    public void setLocaleMoney(String v) {
        localeMoney = v;
        markChanged();
    }

    public String getLocaleStates() {
        return localeStates;
    }

    public void setLocaleStates(String v) {
        localeStates = v;
        markChanged();
    }

    /** Its name, e.g. "English". */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }
}
