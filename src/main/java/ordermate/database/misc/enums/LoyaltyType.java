package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum LoyaltyType {

    POINTS("Points"),
    DOLLARS("Dollars");

    public static final Map<String, LoyaltyType> register = new LinkedHashMap<String, LoyaltyType>();

    static {
        for (LoyaltyType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    LoyaltyType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
