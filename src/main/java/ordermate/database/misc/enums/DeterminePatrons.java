package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum DeterminePatrons {

    None("None"),
    Item("Item"),
    Account("Account");

    public static final Map<String, DeterminePatrons> register = new LinkedHashMap<String, DeterminePatrons>();

    static {
        for (DeterminePatrons v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    DeterminePatrons(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
