package ordermate.database.hardware.physical.kts;

public enum KTSShowTime {

    Elapsed("Elapsed"),
    Ordered("Ordered"),
    Due("Due"),
    None("None");

    private final String label;

    KTSShowTime(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
