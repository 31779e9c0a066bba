package ordermate.database.hardware.physical.kts;

public enum KTSMilestoneInclude {

    All("All"),
    Header("Header"),
    Items("Items");

    private final String label;

    KTSMilestoneInclude(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
