package ordermate.database.inventory.combos;

/** The kinds of combo the combo editor offers. */
public enum ComboType {
    SIMPLE("Simple"),
    X_GET_Y_FREE("Buy X Get Y Free"),
    FLAT_PRICE("Flat Price"),
    ADJUST_PRICE("Price Adjustment"),
    FREE_ITEM("Free Item");

    private final String label;

    ComboType(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
