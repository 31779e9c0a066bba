package ordermate.database.inventory.triggers.activation;

import java.util.Date;
import ordermate.database.EventContext;
import ordermate.database.hardware.Terminal;
import ordermate.database.sales.Account;
import ordermate.database.users.User;

/** What a trigger is checked against: the event (terminal, user, time) and the account being served. */
public class TriggerActivationContext {

    private final EventContext eventContext;
    private final Account account;

    public TriggerActivationContext(EventContext eventContext, Account account) {
        this.eventContext = eventContext;
        this.account = account;
    }

    public EventContext getEventContext() {
        return eventContext;
    }

    public Account getAccount() {
        return account;
    }

    public Terminal getTerminal() {
        return eventContext == null ? null : eventContext.getTerminal();
    }

    public User getUser() {
        return eventContext == null ? null : eventContext.getUser();
    }

    /** The moment of the event (now when the event has none). */
    public Date getTime() {
        return eventContext == null || eventContext.getTime() == null ? new Date() : eventContext.getTime();
    }
}
