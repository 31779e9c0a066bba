package ordermate.database.integration.accounting.settings;

/** Where a GL account falls in a cash flow statement. */
public enum CashFlowClassification {
    NONE("None"), OPERATING("Operating"), INVESTING("Investing"), FINANCING("Financing");

    private final String displayableText;

    CashFlowClassification(String displayableText) {
        this.displayableText = displayableText;
    }

    public String getDisplayableText() { return displayableText; }
}
