package ordermate.database.delivery;

public enum Policy {

    Allow("Allow"),
    Warn("Warn"),
    Block("Block");

    private final String label;

    Policy(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
