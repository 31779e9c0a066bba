package ordermate.database.finance.reconciliation.entries;

import au.com.ordermate.persistence.Column;
import ordermate.database.finance.reconciliation.AbstractReconciliationEntry;
import ordermate.database.finance.transactions.FinanceUnit;

/** Tips paid out of the drawer for one payment type. */
public class TipsEntry extends AbstractReconciliationEntry {

    public static class Props extends AbstractReconciliationEntry.Props {
        @Column("fk_finance_unit")
        public Property<FinanceUnit> FINANCE_UNIT;
    }

    public static final Props Properties = new Props();

    private FinanceUnit financeUnit;

    public TipsEntry() {
    }

    public TipsEntry(FinanceUnit financeUnit) {
        this.financeUnit = financeUnit;
    }

    public FinanceUnit getFinanceUnit() { return financeUnit; }
    public void setFinanceUnit(FinanceUnit financeUnit) { this.financeUnit = financeUnit; }

    @Override
    public String getLabel() { return (financeUnit == null ? "" : financeUnit.getLabel() + " ") + super.getLabel(); }
}
