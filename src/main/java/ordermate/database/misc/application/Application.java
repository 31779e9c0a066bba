package ordermate.database.misc.application;

public enum Application {

    Norvavex("NorvaVex"),
    Servermate("ServerMate"),
    Waitermate("WaiterMate"),
    TouchPrepXPress("TouchPrep XPress");

    private final String label;

    Application(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
