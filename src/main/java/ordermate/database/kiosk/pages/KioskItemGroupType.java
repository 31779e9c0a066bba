package ordermate.database.kiosk.pages;

public enum KioskItemGroupType {

    Items("Items"),
    Combos("Combos"),
    Clickables("Clickables");

    private final String label;

    KioskItemGroupType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
