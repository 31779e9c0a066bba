package ordermate.database.finance.reconciliation.entries;

import ordermate.database.finance.Denomination;
import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;

/** Counted cash of one denomination (VALUE is the dollar total of it). */
public class ActualCashEntry extends AbstractReconciliationEntry {

    public static class Props extends AbstractReconciliationEntry.Props {
        public Property<Denomination> DENOMINATION;
    }

    public static final Props Properties = new Props();

    private Denomination denomination;

    public ActualCashEntry() {
    }

    public ActualCashEntry(Denomination denomination) {
        this.denomination = denomination;
    }

    public Denomination getDenomination() { return denomination; }
    public void setDenomination(Denomination denomination) { this.denomination = denomination; }

    @Override
    public String getLabel() { return (denomination == null ? "" : denomination.getLabel() + " ") + super.getLabel(); }
}
