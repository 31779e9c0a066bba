package ordermate.database.finance;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.transactions.FinanceUnit;

/** One amount of one payment type taken in a skim; cash amounts are counted by denomination. */
@Table("finance_skim_transaction")
public class SkimTransaction extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_skim")
        public Property<Skim> SKIM;
        @Column("fk_finance_unit")
        public Property<FinanceUnit> FINANCE_UNIT;
        public Property<Price> AMOUNT;
        public Property<String> SYSTEM_STATE;
        @Children(type = SkimTransactionEntry.class, parent = "skimTransaction")
        public Property<List<SkimTransactionEntry>> ENTRIES;
    }

    public static final Props Properties = new Props();

    private Skim skim;
    private FinanceUnit financeUnit;
    private Price amount = Price.ZERO_DOLLAR;
    private String systemState = SystemState.ACTIVE_STATE.getName();
    private List<SkimTransactionEntry> entries;

    public SkimTransaction() {
    }

    SkimTransaction(Skim skim, Price amount, FinanceUnit unit) {
        this.skim = skim;
        this.amount = amount;
        this.financeUnit = unit;
    }

    public Skim getSkim() { return skim; }
    public void setSkim(Skim skim) { this.skim = skim; }
    public FinanceUnit getFinanceUnit() { return financeUnit; }
    public void setFinanceUnit(FinanceUnit financeUnit) { this.financeUnit = financeUnit; }
    public Price getAmount() { return amount; }
    public void setAmount(Price amount) { this.amount = amount; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    public List<SkimTransactionEntry> getEntries() {
        if (entries == null) {
            entries = isPersistent() ? PersistenceManager.getObjectList(SkimTransactionEntry.class, Query.select(SkimTransactionEntry.class)
                    .equals(SkimTransactionEntry.Properties.SKIM_TRANSACTION, this).toString()) : new ArrayList<SkimTransactionEntry>();
        }
        return entries;
    }

    public void setEntries(List<SkimTransactionEntry> entries) { this.entries = entries; }

    /** Sets the count of one denomination and recomputes the amount from all counts. */
    public void setEntry(Denomination denomination, int unitCount) {
        SkimTransactionEntry found = null;
        for (SkimTransactionEntry e : getEntries()) {
            if (e.getDenomination() == denomination) found = e;
        }
        if (found == null) {
            found = new SkimTransactionEntry(this, denomination);
            getEntries().add(found);
        }
        found.setUnitCount(unitCount);
        double total = 0;
        for (SkimTransactionEntry e : getEntries()) total += e.getDenomination().getValue() * e.getUnitCount();
        amount = new Price(Math.round(total * 100.0) / 100.0);
    }

    public static List<SkimTransaction> getSkimTransactions(Shift shift) {
        return PersistenceManager.getObjectList(SkimTransaction.class, Query.select(SkimTransaction.class)
                .linkUsing(Properties.SKIM).equals(Skim.Properties.SHIFT, shift).active(SkimTransaction.class)
                .orderBy(Skim.Properties.CREATION_TIME).toString());
    }
}
