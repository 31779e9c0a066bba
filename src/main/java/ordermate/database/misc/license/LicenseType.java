package ordermate.database.misc.license;

public enum LicenseType {

    CouponsIntegrationEnabled("Coupons Integration Enabled"),
    EftposIntegrationEnabled("Eftpos Integration Enabled"),
    LiquorfileIntegrationEnabled("Liquorfile Integration Enabled"),
    MYOBIntegrationEnabled("MYOBIntegration Enabled"),
    NumHomeDelivery("Num Home Delivery"),
    NumWaitermateTerminals("Num Waitermate Terminals"),
    ReservationIntegrationEnabled("Reservation Integration Enabled");

    private final String label;

    LicenseType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
