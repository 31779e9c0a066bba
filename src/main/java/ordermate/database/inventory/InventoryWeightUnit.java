package ordermate.database.inventory;

/** The unit a weighed item is priced by. */
public enum InventoryWeightUnit {
    NONE("None"),
    GRAMS("g"),
    KILOGRAMS("kg"),
    OUNCES("oz"),
    POUNDS("lb");

    private final String label;

    InventoryWeightUnit(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
