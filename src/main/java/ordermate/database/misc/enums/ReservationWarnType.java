package ordermate.database.misc.enums;

public enum ReservationWarnType {

    NONE("None"),
    WARN("Warn"),
    BLOCK("Block");

    private final String label;

    ReservationWarnType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
