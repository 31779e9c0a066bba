package ordermate.database.kiosk;

public enum KioskType {

    Standard("Standard Kiosk"),
    Counter("Counter Kiosk"),
    TableOrdering("Table Ordering");

    private final String label;

    KioskType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    public String getDescription() {
        return label;
    }
}
