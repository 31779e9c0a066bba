package ordermate.database.misc;

public enum ApplicationType {

    NorvaVex("Norva Vex"),
    WaiterMate("Waiter Mate"),
    ServerMate("Server Mate");

    private final String label;

    ApplicationType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
