package ordermate.database.misc;

import ordermate.database.hardware.Terminal;
import ordermate.database.users.User;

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

    /** Records a cash drawer skim entered in the back office. */
    public static void logCashDrawerSkim(User user, Terminal terminal, Object skim) {
        INSTANCE.log("SKIM", user, terminal, "Skim " + skim);
    }
}
