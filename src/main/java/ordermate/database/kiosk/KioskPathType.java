package ordermate.database.kiosk;

public enum KioskPathType {

    KioskTakeaway("Takeaway"),
    KioskDineIn("Dine In"),
    KioskTable("Table");

    private final String label;

    KioskPathType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
