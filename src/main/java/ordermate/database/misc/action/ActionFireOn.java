package ordermate.database.misc.action;

public enum ActionFireOn {

    AccountOpened("Account Opened"),
    AccountSaved("Account Saved"),
    AccountClosed("Account Closed");

    private final String label;

    ActionFireOn(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
