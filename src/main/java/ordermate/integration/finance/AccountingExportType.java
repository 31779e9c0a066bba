package ordermate.integration.finance;

/** The kinds of figures that are exported to accounting, each linked to GL accounts. */
public enum AccountingExportType {
    SALES_INCOME("Sales Income"),
    TAKINGS("Takings"),
    LIABILITIES("Liabilities"),
    INVOICES("Invoices"),
    STOCK_MOVEMENTS("Stock Movements"),
    CUSTOMER_ACCOUNTS("Customer Accounts"),
    RECONCILIATION("Reconciliation"),
    PRICE_ADJUSTMENTS("Price Adjustments"),
    TRADE_DEBTORS("Trade Debtors");

    private final String description;

    AccountingExportType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
