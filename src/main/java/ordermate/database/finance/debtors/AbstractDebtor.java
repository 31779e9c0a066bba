package ordermate.database.finance.debtors;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.finance.debtors.implementation.CustomerDebtor;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.sales.Customer;
import ordermate.services.finance.debtors.StatusDebtorSalesFilter;

/**
 * Someone who buys on account. The balance (amount outstanding) is the total still owed on its
 * sales less any payment not yet assigned to a sale.
 */
@Table("finance_debtor")
public abstract class AbstractDebtor extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_finance_debtor_group")
        public Property<DebtorGroup> GROUP;
        public Property<Price> AMOUNT_OUTSTANDING;
        public Property<Price> CREDIT_LIMIT;
        public Property<Date> EARLIEST_DUE_DATE;
        public Property<Date> LAST_ACTIVITY_DATE;
        public Property<Boolean> NOTE_REQUIRED;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private DebtorGroup group;
    private Price amountOutstanding = Price.ZERO_DOLLAR;
    private Price creditLimit = Price.ZERO_DOLLAR;
    private Date earliestDueDate;
    private Date lastActivityDate;
    private boolean noteRequired;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public DebtorGroup getGroup() { return group; }
    public void setGroup(DebtorGroup group) { this.group = group; }
    public Price getAmountOutstanding() { return amountOutstanding; }
    public void setAmountOutstanding(Price amountOutstanding) { this.amountOutstanding = amountOutstanding; }
    public Price getCreditLimit() { return creditLimit; }
    public void setCreditLimit(Price creditLimit) { this.creditLimit = creditLimit; }
    public Date getEarliestDueDate() { return earliestDueDate; }
    public void setEarliestDueDate(Date earliestDueDate) { this.earliestDueDate = earliestDueDate; }
    public Date getLastActivityDate() { return lastActivityDate; }
    public void setLastActivityDate(Date lastActivityDate) { this.lastActivityDate = lastActivityDate; }
    public boolean isNoteRequired() { return noteRequired; }
    public void setNoteRequired(boolean noteRequired) { this.noteRequired = noteRequired; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    /** The kind of debtor: SIMPLE, CUSTOMER or ROOM. */
    public abstract String getType();

    public boolean hasAmount() {
        return amountOutstanding != null && Math.abs(amountOutstanding.doubleValue()) >= 0.005;
    }

    public boolean canAddCustomer() {
        return false;
    }

    /**
     * Links a customer (none: no change); a debtor that cannot hold one is turned into a customer
     * debtor kept in the same row.
     */
    public AbstractDebtor addCustomer(Customer customer) {
        if (customer == null) return this;
        CustomerDebtor debtor = copyTo(new CustomerDebtor());
        debtor.setCustomer(customer);
        return debtor;
    }

    /** The target with this debtor's row ID and values (used to change the kind of debtor). */
    protected <T extends AbstractDebtor> T copyTo(T target) {
        if (isPersistent()) PersistenceManager.setID(target, getID());
        target.setModCount(getModCount());
        target.setLabel(getLabel());
        AbstractDebtor d = target;
        d.group = group;
        d.amountOutstanding = amountOutstanding;
        d.creditLimit = creditLimit;
        d.earliestDueDate = earliestDueDate;
        d.lastActivityDate = lastActivityDate;
        d.noteRequired = noteRequired;
        d.systemState = systemState;
        return target;
    }

    public List<DebtorSale> getSales() {
        if (!isPersistent()) return new ArrayList<DebtorSale>();
        return PersistenceManager.getObjectList(DebtorSale.class, Query.select(DebtorSale.class)
                .equals(DebtorSale.Properties.DEBTOR, this).orderBy(DebtorSale.Properties.SALE_DATE).toString());
    }

    /** Sales with something still owing, oldest first. */
    public List<DebtorSale> getUnpaidSales() {
        List<DebtorSale> list = new ArrayList<DebtorSale>();
        for (DebtorSale s : getSales()) {
            if (!s.isPaid()) list.add(s);
        }
        return list;
    }

    public List<DebtorSale> getFilteredSales(StatusDebtorSalesFilter filter) {
        List<DebtorSale> list = new ArrayList<DebtorSale>();
        for (DebtorSale s : getSales()) {
            if (filter == null || filter.accept(s)) list.add(s);
        }
        return list;
    }

    public List<DebtorPayment> getAllPayments() {
        if (!isPersistent()) return new ArrayList<DebtorPayment>();
        return PersistenceManager.getObjectList(DebtorPayment.class, Query.select(DebtorPayment.class)
                .equals(DebtorPayment.Properties.DEBTOR, this).toString());
    }

    /** Recomputes the balance and the earliest due date from the sales and unassigned payments. */
    public void recalculate() {
        double owing = 0;
        Date earliest = null;
        for (DebtorSale s : getUnpaidSales()) {
            owing += DebtorSale.value(s.getAmountOutstanding());
            Date due = s.getDueDate() != null ? s.getDueDate() : s.getSaleDate();
            if (due != null && (earliest == null || due.before(earliest))) earliest = due;
        }
        for (DebtorPayment p : getAllPayments()) {
            if (!p.hasDebtorSale()) owing -= DebtorSale.value(p.getAmount());
        }
        amountOutstanding = new Price(Math.round(owing * 100.0) / 100.0);
        earliestDueDate = earliest;
    }
}
