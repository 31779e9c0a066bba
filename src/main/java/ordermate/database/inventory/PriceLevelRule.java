package ordermate.database.inventory;

/** How auto fill out copies prices from a reference price level. */
public enum PriceLevelRule {
    NULL_RULE("Fill missing prices", "Only items without a price at this level get one; existing prices stay."),
    OVERRIDE_RULE("Override prices", "Every item priced at the reference level gets the new price; existing prices are replaced."),
    REPLICATE_RULE("Replicate price list", "This level gets exactly the reference level's items with the new prices; prices of other items are removed.");

    private final String label;
    private final String description;

    PriceLevelRule(String label, String description) {
        this.label = label;
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public String toString() {
        return label;
    }
}
