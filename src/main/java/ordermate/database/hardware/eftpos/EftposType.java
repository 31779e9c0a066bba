package ordermate.database.hardware.eftpos;

public enum EftposType {

    NONE("None"),
    ADYEN("Adyen"),
    ASSEMBLY("Assembly"),
    LINKLYCLOUD("Linkly Cloud"),
    MX51SPICE("Mx51 Spice"),
    SMARTPAY("SmartPay"),
    TYROWEB("Tyro Web");

    private final String label;

    EftposType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
    /** Terminals of this kind are paired with the POS before use. */
    public boolean isPairingRequired() {
        return this == MX51SPICE || this == LINKLYCLOUD || this == SMARTPAY || this == TYROWEB;
    }

    /** The terminal answers a network ping from the POS. */
    public boolean isPingRequired() {
        return this == MX51SPICE || this == ADYEN;
    }

    /** The terminal has settings the back office can change. */
    public boolean isSettingsAdjustable() {
        return this == ADYEN || this == TYROWEB;
    }
}
