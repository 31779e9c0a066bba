package ordermate.database.hardware.physical.kts;

public enum KTSSummaryGroupingStrategyType {

    None("None"),
    Category("Category"),
    Course("Course");

    private final String label;

    KTSSummaryGroupingStrategyType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
