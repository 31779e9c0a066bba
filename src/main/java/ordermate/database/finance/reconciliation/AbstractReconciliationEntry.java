package ordermate.database.finance.reconciliation;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;

/** One amount entered while reconciling a cash drawer (float, counted cash, card totals, ...). */
@Table("finance_reconciliation_entry")
public abstract class AbstractReconciliationEntry extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_cashdrawer_reconciliation")
        public Property<CashdrawerReconciliation> PARENT;
        public Property<Price> VALUE;
    }

    public static final Props Properties = new Props();

    private CashdrawerReconciliation parent;
    private Price value = Price.ZERO_DOLLAR;

    public CashdrawerReconciliation getParent() { return parent; }
    public void setParent(CashdrawerReconciliation parent) { this.parent = parent; }
    public Price getValue() { return value; }
    public void setValue(Price value) { this.value = value; }

    /** What the entry is, for lists of entries. */
    public String getLabel() {
        return getValue() == null ? "" : getValue().toString();
    }

    @Override
    public String toString() {
        return getValue() == null ? "" : getValue().toString();
    }

    static double value(Price p) {
        return p == null ? 0.0 : p.doubleValue();
    }
}
