package ordermate.database.hardware.physical.kts;

public enum KTSModLines {

    Separate("Separate"),
    Inline("Inline"),
    Hidden("Hidden");

    private final String label;

    KTSModLines(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
