package ordermate.database.finance;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;

/** The number of one note/coin counted in a cash skim. */
@Table("finance_skim_transaction_entry")
public class SkimTransactionEntry extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_skim_transaction")
        public Property<SkimTransaction> SKIM_TRANSACTION;
        public Property<Denomination> DENOMINATION;
        public Property<Integer> UNIT_COUNT;
    }

    public static final Props Properties = new Props();

    private SkimTransaction skimTransaction;
    private Denomination denomination;
    private int unitCount;

    public SkimTransactionEntry() {
    }

    SkimTransactionEntry(SkimTransaction t, Denomination d) {
        this.skimTransaction = t;
        this.denomination = d;
    }

    public SkimTransaction getSkimTransaction() { return skimTransaction; }
    public void setSkimTransaction(SkimTransaction t) { this.skimTransaction = t; }
    public Denomination getDenomination() { return denomination; }
    public void setDenomination(Denomination denomination) { this.denomination = denomination; }
    public int getUnitCount() { return unitCount; }
    public void setUnitCount(int unitCount) { this.unitCount = unitCount; }
}
