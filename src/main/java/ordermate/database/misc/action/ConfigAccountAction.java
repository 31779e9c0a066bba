package ordermate.database.misc.action;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class ConfigAccountAction extends ConfigAction {

    public static class Props extends ConfigAction.Props {
        public Property<ActionFireOn> FIRE_ON;
    }

    public static final Props Properties = new Props();

    private ActionFireOn fireOn;

    public ActionFireOn getFireOn() {
        return fireOn;
    }

    public void setFireOn(ActionFireOn v) {
        fireOn = v;
        markChanged();
    }

    public ConfigAccountAction() {
    }

    public ConfigAccountAction(String label) {
        super(label);
    }
}
