package ordermate.database.integration.accounting.settings;

/** The class of a general ledger account. */
public enum AccountingClassType {
    ASSET("Asset"), LIABILITY("Liability"), EQUITY("Equity"), INCOME("Income"), COST_OF_SALES("Cost Of Sales"), EXPENSE("Expense"), OTHER("Other");

    private final String description;

    AccountingClassType(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }

    /** The type with this description, null when none has it. */
    public static AccountingClassType getEnumForDescription(String description) {
        for (AccountingClassType t : values()) {
            if (t.description.equals(description)) return t;
        }
        return null;
    }

    @Override
    public String toString() { return description; }
}
