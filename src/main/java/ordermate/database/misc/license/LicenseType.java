package ordermate.database.misc.license;

import java.util.LinkedHashMap;
import java.util.Map;

public enum LicenseType {

    CouponsIntegrationEnabled("Coupons Integration Enabled"),
    EftposIntegrationEnabled("Eftpos Integration Enabled"),
    LiquorfileIntegrationEnabled("Liquorfile Integration Enabled"),
    MYOBIntegrationEnabled("MYOBIntegration Enabled"),
    NumHomeDelivery("Num Home Delivery"),
    NumWaitermateTerminals("Num Waitermate Terminals"),
    ReservationIntegrationEnabled("Reservation Integration Enabled");

    public static final Map<String, LicenseType> register = new LinkedHashMap<String, LicenseType>();

    static {
        for (LicenseType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    LicenseType(String label) {
        this.label = label;
    }

    public static Map<String, LicenseType> getRegister() {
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
