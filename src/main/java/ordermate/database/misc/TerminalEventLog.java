package ordermate.database.misc;

/**
 * Event types the ordering terminals write (read here only to search them).
 */
public final class TerminalEventLog extends AbstractEventLog {

    private static final TerminalEventLog INSTANCE = new TerminalEventLog();

    private TerminalEventLog() {
        super("LOGIN", "LOGOUT", "CLOCK ON", "CLOCK OFF", "NO SALE", "ITEM DELETED", "ITEM TRANSFERRED",
                "ACCOUNT REOPENED", "DISCOUNT", "REFUND", "SKIM", "FLOAT");
    }

    public static TerminalEventLog getInst() {
        return INSTANCE;
    }
}
