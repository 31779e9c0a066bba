package ordermate.database.hardware;

public enum GroupingHeaderType {

    None("None"),
    Line("Line"),
    Bold("Bold"),
    Inverted("Inverted");

    private final String label;

    GroupingHeaderType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
