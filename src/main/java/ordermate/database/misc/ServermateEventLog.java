package ordermate.database.misc;

/**
 * Event types the POS server writes (read here only to search them).
 */
public final class ServermateEventLog extends AbstractEventLog {

    private static final ServermateEventLog INSTANCE = new ServermateEventLog();

    private ServermateEventLog() {
        super("SERVERMATE STARTED", "SERVERMATE STOPPED", "CHANGE OF DAY", "BACKUP", "PRINT FAILURE");
    }

    public static ServermateEventLog getInst() {
        return INSTANCE;
    }
}
