package ordermate.database.finance.reconciliation;

import java.util.ArrayList;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.finance.Denomination;
import ordermate.database.finance.Skim;
import ordermate.database.finance.reconciliation.entries.ActualCashEntry;
import ordermate.database.finance.reconciliation.entries.CashOutEntry;
import ordermate.database.finance.reconciliation.entries.CreditEntry;
import ordermate.database.finance.reconciliation.entries.FloatEntry;
import ordermate.database.finance.reconciliation.entries.OverRingEntry;
import ordermate.database.finance.reconciliation.entries.PettyCashEntry;
import ordermate.database.finance.reconciliation.entries.TipsEntry;
import ordermate.database.finance.reconciliation.entries.WebEntry;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.users.User;

/**
 * The reconciliation of one cash drawer for a shift: what was counted/entered against what the
 * system recorded. Cash accounted for = counted cash - float + skims + petty cash + cash out;
 * each variance is entered minus system.
 */
@Table("finance_cashdrawer_reconciliation")
public class CashdrawerReconciliation extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_shift_reconciliation")
        public Property<ShiftReconciliation> PARENT;
        @Column("fk_cash_drawer")
        public Property<CashDrawer> CASHDRAWER;
        @Children(type = AbstractReconciliationEntry.class, parent = "parent")
        public Property<List<AbstractReconciliationEntry>> ENTRIES;
        @NotPersisted public Property<List<User>> USERS;
        @NotPersisted public Property<FloatEntry> FLOAT_ENTRY;
        @NotPersisted public Property<OverRingEntry> OVERRING_ENTRY;
        @NotPersisted public Property<CashOutEntry> CASH_OUT_ENTRY;
        @NotPersisted public Property<List<TipsEntry>> TIPS_ENTRIES;
        @NotPersisted public Property<Price> TOTAL_SKIMS;
        @NotPersisted public Property<Price> ACTUAL_CASH_TOTAL;
        @NotPersisted public Property<Price> ACTUAL_CASH_TAKEN;
        @NotPersisted public Property<Price> PETTY_CASH_TOTAL;
        @NotPersisted public Property<Price> SYSTEM_CASH;
        @NotPersisted public Property<Price> CASH_VARIANCE;
        @NotPersisted public Property<Price> CREDIT_TOTAL;
        @NotPersisted public Property<Price> SYSTEM_CREDIT;
        @NotPersisted public Property<Price> CREDIT_VARIANCE;
        @NotPersisted public Property<Price> SYSTEM_CASH_OUT;
        @NotPersisted public Property<Price> WEB_TOTAL;
        @NotPersisted public Property<Price> SYSTEM_WEB;
        @NotPersisted public Property<Price> WEB_VARIANCE;
        @NotPersisted public Property<Price> TIPS_TOTAL;
        @NotPersisted public Property<Price> SYSTEM_TIPS;
        @NotPersisted public Property<Price> ALL_COMPONENTS_TOTAL;
        @NotPersisted public Property<Price> SYSTEM_TOTAL;
        @NotPersisted public Property<Price> TOTAL_VARIANCE;
        @NotPersisted public Property<Price> SYSTEM_VOUCHER;
    }

    public static final Props Properties = new Props();

    public static final PropertiedObject.Property<?>[] VARIANCE_PROPERTIES = {
            Properties.CASH_VARIANCE, Properties.CREDIT_VARIANCE, Properties.WEB_VARIANCE, Properties.TOTAL_VARIANCE};

    public static final PropertiedObject.Property<?>[] SYSTEM_TOTAL_PROPERTIES = {
            Properties.SYSTEM_CASH, Properties.SYSTEM_CREDIT, Properties.SYSTEM_CASH_OUT, Properties.SYSTEM_WEB,
            Properties.SYSTEM_TIPS, Properties.SYSTEM_TOTAL, Properties.SYSTEM_VOUCHER};

    private ShiftReconciliation parent;
    private CashDrawer cashDrawer;
    private List<AbstractReconciliationEntry> entries;
    private transient List<FinanceTransaction> systemTransactions;

    public CashdrawerReconciliation() {
    }

    public CashdrawerReconciliation(ShiftReconciliation parent, CashDrawer cashDrawer) {
        this.parent = parent;
        this.cashDrawer = cashDrawer;
    }

    public ShiftReconciliation getParent() { return parent; }
    public void setParent(ShiftReconciliation parent) { this.parent = parent; }
    public CashDrawer getCashDrawer() { return cashDrawer; }
    public void setCashDrawer(CashDrawer cashDrawer) { this.cashDrawer = cashDrawer; }
    public CashDrawer getCashdrawer() { return cashDrawer; }
    public void setCashdrawer(CashDrawer cashDrawer) { this.cashDrawer = cashDrawer; }

    public List<AbstractReconciliationEntry> getEntries() {
        if (entries == null) {
            entries = isPersistent() ? PersistenceManager.getObjectList(AbstractReconciliationEntry.class,
                    Query.select(AbstractReconciliationEntry.class).equals(AbstractReconciliationEntry.Properties.PARENT, this).toString())
                    : new ArrayList<AbstractReconciliationEntry>();
        }
        return entries;
    }

    public void setEntries(List<AbstractReconciliationEntry> entries) { this.entries = entries; }

    public void addEntry(AbstractReconciliationEntry entry) {
        entry.setParent(this);
        getEntries().add(entry);
    }

    public void removeEntry(AbstractReconciliationEntry entry) {
        getEntries().remove(entry);
        if (entry.isPersistent()) entry.deleteChild();
    }

    private <T extends AbstractReconciliationEntry> List<T> entriesOf(Class<T> type) {
        List<T> list = new ArrayList<T>();
        for (AbstractReconciliationEntry e : getEntries()) {
            if (type.isInstance(e)) list.add(type.cast(e));
        }
        return list;
    }

    private <T extends AbstractReconciliationEntry> T single(Class<T> type) {
        List<T> list = entriesOf(type);
        if (!list.isEmpty()) return list.get(0);
        try {
            T entry = type.newInstance();
            addEntry(entry);
            return entry;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FloatEntry getFloatEntry() { return single(FloatEntry.class); }
    public OverRingEntry getOverringEntry() { return single(OverRingEntry.class); }
    public CashOutEntry getCashOutEntry() { return single(CashOutEntry.class); }
    public List<TipsEntry> getTipsEntries() { return entriesOf(TipsEntry.class); }
    public List<PettyCashEntry> getPettyCashEntries() { return entriesOf(PettyCashEntry.class); }

    public ActualCashEntry getActualCashEntry(Denomination denomination) {
        for (ActualCashEntry e : entriesOf(ActualCashEntry.class)) {
            if (e.getDenomination() == denomination) return e;
        }
        ActualCashEntry entry = new ActualCashEntry(denomination);
        addEntry(entry);
        return entry;
    }

    public CreditEntry getCreditEntry(FinanceUnit unit) {
        for (CreditEntry e : entriesOf(CreditEntry.class)) {
            if (unit.equals(e.getFinanceUnit())) return e;
        }
        CreditEntry entry = new CreditEntry(unit);
        addEntry(entry);
        return entry;
    }

    public WebEntry getWebEntry(FinanceUnit unit) {
        for (WebEntry e : entriesOf(WebEntry.class)) {
            if (unit.equals(e.getFinanceUnit())) return e;
        }
        WebEntry entry = new WebEntry(unit);
        addEntry(entry);
        return entry;
    }

    private static Price price(double v) {
        return new Price(Math.round(v * 100.0) / 100.0);
    }

    private static double sum(List<? extends AbstractReconciliationEntry> list) {
        double total = 0;
        for (AbstractReconciliationEntry e : list) total += AbstractReconciliationEntry.value(e.getValue());
        return total;
    }

    /** Active transactions of the parent's shift taken on this drawer. */
    protected List<FinanceTransaction> getSystemTransactions() {
        if (systemTransactions == null) {
            if (parent == null || parent.getShift() == null || cashDrawer == null) return new ArrayList<FinanceTransaction>();
            systemTransactions = PersistenceManager.getObjectList(FinanceTransaction.class, Query.select(FinanceTransaction.class)
                    .equals(FinanceTransaction.Properties.SHIFT, parent.getShift())
                    .equals(FinanceTransaction.Properties.CASH_DRAWER, cashDrawer)
                    .active(FinanceTransaction.class).toString());
        }
        return systemTransactions;
    }

    private double system(boolean total, String... types) {
        double sum = 0;
        for (FinanceTransaction t : getSystemTransactions()) {
            FinanceUnit unit = t.getSubType();
            String type = unit == null ? null : unit.getType();
            for (String wanted : types) {
                if (wanted.equals(type)) {
                    sum += AbstractReconciliationEntry.value(total ? t.getPaidTotal() : t.getPaid());
                }
            }
        }
        return sum;
    }

    public List<User> getUsers() {
        List<User> users = new ArrayList<User>();
        for (FinanceTransaction t : getSystemTransactions()) {
            if (t.getUser() != null && !users.contains(t.getUser())) users.add(t.getUser());
        }
        return users;
    }

    public Price getTotalSkims() {
        double total = 0;
        if (parent != null && parent.getShift() != null && cashDrawer != null) {
            for (Skim s : Skim.getSkims(parent.getShift(), cashDrawer)) total += AbstractReconciliationEntry.value(s.getTotal());
        }
        return price(total);
    }

    public Price getActualCashTotal() { return price(sum(entriesOf(ActualCashEntry.class))); }
    public Price getPettyCashTotal() { return price(sum(getPettyCashEntries())); }

    /** Cash the drawer took in the shift, by the count: counted - float + skims + petty cash + cash out. */
    public Price getActualCashTaken() {
        return price(sum(entriesOf(ActualCashEntry.class)) - sum(entriesOf(FloatEntry.class)) + getTotalSkims().doubleValue()
                + sum(getPettyCashEntries()) + sum(entriesOf(CashOutEntry.class)));
    }

    public Price getSystemCash() { return price(system(false, FinanceUnit.CASH_TYPE)); }
    public Price getCashVariance() { return price(getActualCashTaken().doubleValue() - getSystemCash().doubleValue()); }
    public Price getCreditTotal() { return price(sum(entriesOf(CreditEntry.class))); }
    public Price getSystemCredit() { return price(system(true, FinanceUnit.CREDIT_TYPE, FinanceUnit.DEBIT_TYPE, FinanceUnit.MOTO_TYPE)); }
    public Price getCreditVariance() { return price(getCreditTotal().doubleValue() - getSystemCredit().doubleValue()); }

    public Price getSystemCashOut() {
        double total = 0;
        for (FinanceTransaction t : getSystemTransactions()) total += AbstractReconciliationEntry.value(t.getCashOut());
        return price(total);
    }

    public Price getWebTotal() { return price(sum(entriesOf(WebEntry.class))); }
    public Price getSystemWeb() { return price(system(false, FinanceUnit.WEB_TYPE)); }
    public Price getWebVariance() { return price(getWebTotal().doubleValue() - getSystemWeb().doubleValue()); }
    public Price getTipsTotal() { return price(sum(getTipsEntries())); }

    public Price getSystemTips() {
        double total = 0;
        for (FinanceTransaction t : getSystemTransactions()) total += AbstractReconciliationEntry.value(t.getTip());
        return price(total);
    }

    public Price getAllComponentsTotal() {
        return price(getActualCashTaken().doubleValue() + getCreditTotal().doubleValue() + getWebTotal().doubleValue());
    }

    public Price getSystemTotal() {
        return price(getSystemCash().doubleValue() + getSystemCredit().doubleValue() + getSystemWeb().doubleValue());
    }

    public Price getTotalVariance() { return price(getAllComponentsTotal().doubleValue() - getSystemTotal().doubleValue()); }
    public Price getSystemVoucher() { return price(system(false, FinanceUnit.VOUCHER_TYPE)); }
    public Price getSystemCheque() { return price(system(false, FinanceUnit.CHEQUE_TYPE)); }

    /** Counted cash less the float. */
    public Price getActualCashLessFloat() {
        return price(sum(entriesOf(ActualCashEntry.class)) - sum(entriesOf(FloatEntry.class)));
    }

    public Price getOverringTotal() { return price(sum(entriesOf(OverRingEntry.class))); }

}
