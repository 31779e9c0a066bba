package ordermate.database.kiosk.pages.item;

public enum KioskPageItemType {

    Clickable("Clickable"),
    Combo("Combo"),
    UnitPrice("Unit Price");

    private final String label;

    KioskPageItemType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
