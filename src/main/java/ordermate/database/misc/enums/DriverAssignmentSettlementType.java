package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum DriverAssignmentSettlementType {

    NONE("None"),
    PER_DELIVERY("Per Delivery"),
    PER_DELIVERY_AND_TAKINGS("Per Delivery And Takings");

    public static final Map<String, DriverAssignmentSettlementType> register = new LinkedHashMap<String, DriverAssignmentSettlementType>();

    static {
        for (DriverAssignmentSettlementType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    DriverAssignmentSettlementType(String label) {
        this.label = label;
    }

    public static Map<String, DriverAssignmentSettlementType> getRegister() {
        return register;
    }

    @Override
    public String toString() {
        return label;
    }
}
