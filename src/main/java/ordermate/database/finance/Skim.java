package ordermate.database.finance;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.users.User;

/** Money taken out of a cash drawer during a shift. */
@Table("finance_skim")
public class Skim extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_user")
        public Property<User> USER;
        @Column("fk_finance_shift")
        public Property<Shift> SHIFT;
        @Column("fk_cash_drawer")
        public Property<CashDrawer> CASH_DRAWER;
        public Property<Date> CREATION_TIME;
        @Children(type = SkimTransaction.class, parent = "skim")
        public Property<List<SkimTransaction>> TRANSACTIONS;
    }

    public static final Props Properties = new Props();

    private User user;
    private Shift shift;
    private CashDrawer cashDrawer;
    private Date creationTime = new Date();
    private List<SkimTransaction> transactions;

    public Skim() {
    }

    public Skim(User user, Shift shift, CashDrawer cashDrawer) {
        this.user = user;
        this.shift = shift;
        this.cashDrawer = cashDrawer;
    }

    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Shift getShift() { return shift; }
    public void setShift(Shift shift) { this.shift = shift; }
    public CashDrawer getCashDrawer() { return cashDrawer; }
    public void setCashDrawer(CashDrawer cashDrawer) { this.cashDrawer = cashDrawer; }
    public Date getCreationTime() { return creationTime; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }

    public String getCreationTimeAsString() {
        return creationTime == null ? "" : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(creationTime);
    }

    public List<SkimTransaction> getTransactions() {
        if (transactions == null) {
            transactions = isPersistent() ? PersistenceManager.getObjectList(SkimTransaction.class, Query.select(SkimTransaction.class)
                    .equals(SkimTransaction.Properties.SKIM, this).toString()) : new ArrayList<SkimTransaction>();
        }
        return transactions;
    }

    public void setTransactions(List<SkimTransaction> transactions) { this.transactions = transactions; }

    public List<SkimTransaction> getActiveTransactions() {
        List<SkimTransaction> list = new ArrayList<SkimTransaction>();
        for (SkimTransaction t : getTransactions()) {
            if (SystemState.ACTIVE_STATE.equals(t.getSystemState())) list.add(t);
        }
        return list;
    }

    public SkimTransaction addTransaction(Price amount, FinanceUnit unit) {
        SkimTransaction t = new SkimTransaction(this, amount, unit);
        getTransactions().add(t);
        return t;
    }

    public void removeTransaction(SkimTransaction t) {
        getTransactions().remove(t);
    }

    /** Total of the active transactions. */
    public Price getTotal() {
        double total = 0;
        for (SkimTransaction t : getActiveTransactions()) total += t.getAmount() == null ? 0 : t.getAmount().doubleValue();
        return new Price(total);
    }

    public static List<Skim> getSkims(Shift shift, CashDrawer drawer) {
        return PersistenceManager.getObjectList(Skim.class, Query.select(Skim.class).equals(Properties.SHIFT, shift)
                .equals(Properties.CASH_DRAWER, drawer).orderBy(Properties.CREATION_TIME).toString());
    }
}
