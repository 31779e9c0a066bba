package ordermate.database.config.webresource;

public enum WebResourceType {

    BarTabs("Bar Tabs"),
    OnlineOrders("Online Orders"),
    Reservations("Reservations"),
    Reports("Reports"),
    CustomerPortal("Customer Portal");

    private final String label;

    WebResourceType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
