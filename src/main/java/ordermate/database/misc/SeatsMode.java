package ordermate.database.misc;

public enum SeatsMode {

    NONE("None"),
    SEATS("Seats"),
    COVERS("Covers");

    private final String label;

    SeatsMode(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
