package ordermate.database.hardware.physical;

public enum PortParity {

    None("None"),
    Odd("Odd"),
    Even("Even"),
    Mark("Mark"),
    Space("Space");

    private final String label;

    PortParity(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
