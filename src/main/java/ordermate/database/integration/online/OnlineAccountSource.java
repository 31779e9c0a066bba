package ordermate.database.integration.online;

/** The online ordering sites orders come from. */
public enum OnlineAccountSource {
    I_TAKEAWAY("iTakeaway"), HUNGRY_HUNGRY("HungryHungry"), MENULOG("Menulog"), WEB("Web"), KIOSK("Kiosk");

    private final String sourceName;

    OnlineAccountSource(String sourceName) {
        this.sourceName = sourceName;
    }

    /** The name the source is stored and shown under. */
    public String getSourceName() { return sourceName; }
}
