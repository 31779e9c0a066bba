package ordermate.database.misc.enums;

public enum MessageServerType {

    NONE("None"),
    NUDGE("Nudge");

    private final String label;

    MessageServerType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
