package ordermate.database.finance.transactions;

import java.io.Serializable;

import ordermate.database.EventContext;

/** Who, where and when a finance transaction is made. */
public class FinanceTransactionContext implements Serializable {

    private final EventContext eventContext;

    public FinanceTransactionContext(EventContext eventContext) {
        this.eventContext = eventContext;
    }

    public EventContext getEventContext() {
        return eventContext;
    }

    void applyTo(FinanceTransaction t) {
        if (eventContext == null) return;
        t.setUser(eventContext.getUser());
        t.setTerminal(eventContext.getTerminal());
        if (eventContext.getTime() != null) t.setCreationTime(eventContext.getTime());
    }
}
