package ordermate.database.hardware;

public enum GTL {

    None("None"),
    Standard("Standard"),
    Extended("Extended");

    private final String label;

    GTL(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
