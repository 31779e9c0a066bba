package ordermate.database.misc.action;

public enum ActionType {

    Timer("Timer"),
    Button("Button"),
    Account("Account");

    private final String label;

    ActionType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
