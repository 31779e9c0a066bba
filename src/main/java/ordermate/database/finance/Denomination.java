package ordermate.database.finance;

/** A note or coin counted when a cash drawer is reconciled or skimmed. */
public enum Denomination {
    HUNDRED("$100", 100.0), FIFTY("$50", 50.0), TWENTY("$20", 20.0), TEN("$10", 10.0), FIVE("$5", 5.0),
    TWO("$2", 2.0), ONE("$1", 1.0), FIFTY_CENTS("50c", 0.5), TWENTY_CENTS("20c", 0.2), TEN_CENTS("10c", 0.1),
    FIVE_CENTS("5c", 0.05);

    private final String label;
    private final double value;

    Denomination(String label, double value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() { return label; }

    public double getValue() { return value; }

    /** Largest first. */
    public static Denomination[] getDenominations() { return values(); }

    @Override
    public String toString() { return label; }
}
