package ordermate.database.misc.enums;

public enum ReservationIntegrationType {

    NONE("None"),
    DIAMONDBACK("DiamondBack");

    private final String label;

    ReservationIntegrationType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
