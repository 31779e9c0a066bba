package ordermate.database.misc.action;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class ConfigButtonAction extends ConfigAction {

    public static class Props extends ConfigAction.Props {
        public Property<String> ICON;
    }

    public static final Props Properties = new Props();

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String v) {
        icon = v;
        markChanged();
    }

    public ConfigButtonAction() {
    }

    public ConfigButtonAction(String label) {
        super(label);
    }
}
