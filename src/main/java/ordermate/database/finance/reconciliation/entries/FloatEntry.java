package ordermate.database.finance.reconciliation.entries;

import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;

/** The cash a drawer started the shift with. */
public class FloatEntry extends AbstractReconciliationEntry {

    public static class Props extends AbstractReconciliationEntry.Props {
    }

    public static final Props Properties = new Props();
}
