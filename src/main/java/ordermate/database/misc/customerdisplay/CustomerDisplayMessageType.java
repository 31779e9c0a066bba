package ordermate.database.misc.customerdisplay;

public enum CustomerDisplayMessageType {

    Welcome("Welcome"),
    Goodbye("Goodbye"),
    Custom("Custom");

    private final String label;

    CustomerDisplayMessageType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
