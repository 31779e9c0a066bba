package ordermate.database.hardware;

public enum TicketDataConfig {

    None("None"),
    AccountName("Account Name"),
    TableName("Table Name"),
    CustomerName("Customer Name");

    private final String label;

    TicketDataConfig(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
