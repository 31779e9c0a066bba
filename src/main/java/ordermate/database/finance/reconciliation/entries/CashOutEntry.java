package ordermate.database.finance.reconciliation.entries;

import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;

/** Cash handed out of the drawer with card payments (cash out). */
public class CashOutEntry extends AbstractReconciliationEntry {

    public static class Props extends AbstractReconciliationEntry.Props {
    }

    public static final Props Properties = new Props();
}
