package ordermate.database.sales;

import au.com.ordermate.persistence.SaveContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.users.User;

/** Why, how, where and by whom an account is saved. */
public class AccountSaveContext implements SaveContext {

    private final String reason;
    private final String mode;
    private final Terminal terminal;
    private final User user;

    public AccountSaveContext(String reason, String mode, Terminal terminal, User user) {
        this.reason = reason;
        this.mode = mode;
        this.terminal = terminal;
        this.user = user;
    }

    public String getReason() { return reason; }
    public String getMode() { return mode; }
    public Terminal getTerminal() { return terminal; }
    public User getUser() { return user; }
}
