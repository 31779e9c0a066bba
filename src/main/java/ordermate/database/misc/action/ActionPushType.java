package ordermate.database.misc.action;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ActionPushType {

    GET("Get"),
    POST("Post"),
    PUT("Put");

    public static final Map<String, ActionPushType> register = new LinkedHashMap<String, ActionPushType>();

    static {
        for (ActionPushType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ActionPushType(String label) {
        this.label = label;
    }

    public static Map<String, ActionPushType> getRegister() {
        return register;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
