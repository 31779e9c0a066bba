package ordermate.database.config.report;

public enum ReportGroup {

    Config("Config"),
    ItemSold("Item Sold"),
    PurchaseOrder("Purchase Order");

    private final String label;

    ReportGroup(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
