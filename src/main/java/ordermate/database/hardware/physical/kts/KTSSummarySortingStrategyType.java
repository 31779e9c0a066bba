package ordermate.database.hardware.physical.kts;

public enum KTSSummarySortingStrategyType {

    Name("Name"),
    Quantity("Quantity"),
    Ordered("Ordered");

    private final String label;

    KTSSummarySortingStrategyType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
