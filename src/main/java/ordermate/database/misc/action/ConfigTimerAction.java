package ordermate.database.misc.action;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class ConfigTimerAction extends ConfigAction {

    public static class Props extends ConfigAction.Props {
        public Property<Integer> TIMER_SECONDS;
    }

    public static final Props Properties = new Props();

    private int timerSeconds = 10;

    public int getTimerSeconds() {
        return timerSeconds;
    }

    public void setTimerSeconds(int v) {
        timerSeconds = v;
        markChanged();
    }

    public ConfigTimerAction() {
    }

    public ConfigTimerAction(String label) {
        super(label);
    }
}
