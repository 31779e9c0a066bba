package ordermate.database.hardware;

public enum ButtonWidth {

    Narrow("Narrow"),
    Normal("Normal"),
    Wide("Wide");

    private final String label;

    ButtonWidth(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
