package ordermate.database.misc.enums;

public enum OnlineIntegrationIDStrategy {

    ACCOUNT_ID("Account ID"),
    ORDER_NUMBER("Order Number");

    private final String label;

    OnlineIntegrationIDStrategy(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
