package ordermate.database.finance.transactions;

import java.util.Date;
import java.util.List;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.Shift;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.sales.Account;
import ordermate.database.users.User;

/**
 * A payment (or refund/adjustment) made on an account or a debtor. PAID includes the surcharge
 * and excludes tip and cash out.
 */
@Table("finance_transaction")
public class FinanceTransaction extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_shift")
        public Property<Shift> SHIFT;
        public Property<Date> CREATION_TIME;
        public Property<String> SYSTEM_STATE;
        @Column("fk_user")
        public Property<User> USER;
        @Column("fk_cash_drawer")
        public Property<CashDrawer> CASH_DRAWER;
        @Column("fk_terminal")
        public Property<Terminal> TERMINAL;
        public Property<String> REFERENCE;
        @NotPersisted
        public Property<String> TRIMMED_REF;
        @Column("fk_sales_account")
        public Property<Account> ACCOUNT;
        public Property<String> SOURCE;
        @Column("fk_finance_unit")
        public Property<FinanceUnit> SUB_TYPE;
        public Property<Price> TENDERED;
        public Property<Price> SURCHARGE;
        public Property<Price> TIP;
        public Property<Price> CASH_OUT;
        public Property<Price> PAID;
        @NotPersisted
        public Property<Price> PAID_EX_SURCH_EX_TIP;
        @NotPersisted
        public Property<Price> PAID_EX_SURCH_INC_TIP;
        @NotPersisted
        public Property<Price> PAID_TOTAL;
        @Children(type = DebtorPayment.class, parent = "financeTransaction")
        public Property<List<DebtorPayment>> DEBTOR_PAYMENTS;
    }

    /** The shared properties; also a nested type so that it can be imported. */
    public static final Props Properties = new Props();

    /** Import form of {@link #Properties} (`import ...FinanceTransaction.Properties;`). */
    public static final class Properties {
        public static final Property<Long> ID = FinanceTransaction.Properties.ID;
        public static final Property<Shift> SHIFT = FinanceTransaction.Properties.SHIFT;
        public static final Property<Date> CREATION_TIME = FinanceTransaction.Properties.CREATION_TIME;
        public static final Property<String> SYSTEM_STATE = FinanceTransaction.Properties.SYSTEM_STATE;
        public static final Property<User> USER = FinanceTransaction.Properties.USER;
        public static final Property<CashDrawer> CASH_DRAWER = FinanceTransaction.Properties.CASH_DRAWER;
        public static final Property<Terminal> TERMINAL = FinanceTransaction.Properties.TERMINAL;
        public static final Property<String> TRIMMED_REF = FinanceTransaction.Properties.TRIMMED_REF;
        public static final Property<Account> ACCOUNT = FinanceTransaction.Properties.ACCOUNT;
        public static final Property<String> SOURCE = FinanceTransaction.Properties.SOURCE;
        public static final Property<FinanceUnit> SUB_TYPE = FinanceTransaction.Properties.SUB_TYPE;
        public static final Property<Price> TENDERED = FinanceTransaction.Properties.TENDERED;
        public static final Property<Price> SURCHARGE = FinanceTransaction.Properties.SURCHARGE;
        public static final Property<Price> TIP = FinanceTransaction.Properties.TIP;
        public static final Property<Price> CASH_OUT = FinanceTransaction.Properties.CASH_OUT;
        public static final Property<Price> PAID = FinanceTransaction.Properties.PAID;
        public static final Property<Price> PAID_EX_SURCH_EX_TIP = FinanceTransaction.Properties.PAID_EX_SURCH_EX_TIP;
        public static final Property<Price> PAID_EX_SURCH_INC_TIP = FinanceTransaction.Properties.PAID_EX_SURCH_INC_TIP;
        public static final Property<Price> PAID_TOTAL = FinanceTransaction.Properties.PAID_TOTAL;

        private Properties() {
        }
    }

    private Shift shift;
    private Date creationTime = new Date();
    private String systemState = SystemState.ACTIVE_STATE.getName();
    private User user;
    private CashDrawer cashDrawer;
    private Terminal terminal;
    private String reference;
    private Account account;
    private String source;
    private FinanceUnit subType;
    private Price tendered = Price.ZERO_DOLLAR;
    private Price surcharge = Price.ZERO_DOLLAR;
    private Price tip = Price.ZERO_DOLLAR;
    private Price cashOut = Price.ZERO_DOLLAR;
    private Price paid = Price.ZERO_DOLLAR;
    private List<DebtorPayment> debtorPayments;

    public FinanceTransaction() {
    }

    /** A payment of the amount with the payment type, made by the context's user on its terminal. */
    public FinanceTransaction(FinanceTransactionContext context, Price paid, FinanceUnit subType) {
        if (context != null) context.applyTo(this);
        this.paid = paid == null ? Price.ZERO_DOLLAR : paid;
        this.tendered = this.paid;
        this.subType = subType;
        if (terminal != null) shift = terminal.getShift();
    }

    static Price plus(Price a, Price b) {
        return new Price(value(a) + value(b));
    }

    static double value(Price p) {
        return p == null ? 0.0 : p.doubleValue();
    }

    public Shift getShift() { return shift; }
    public void setShift(Shift shift) { this.shift = shift; }
    public Date getCreationTime() { return creationTime; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public CashDrawer getCashDrawer() { return cashDrawer; }
    public void setCashDrawer(CashDrawer cashDrawer) { this.cashDrawer = cashDrawer; }
    public Terminal getTerminal() { return terminal; }
    public void setTerminal(Terminal terminal) { this.terminal = terminal; }
    public String getReference() { return reference; }
    public void setReference(String reference) { this.reference = reference; }

    /** The reference without surrounding white space, cut to 30 characters for display. */
    public String getTrimmedRef() {
        if (reference == null) return null;
        String r = reference.trim();
        return r.length() > 30 ? r.substring(0, 30) : r;
    }

    public Account getAccount() { return account; }
    public void setAccount(Account account) { this.account = account; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public FinanceUnit getSubType() { return subType; }
    public void setSubType(FinanceUnit subType) { this.subType = subType; }
    public Price getTendered() { return tendered; }
    public void setTendered(Price tendered) { this.tendered = tendered; }
    public Price getSurcharge() { return surcharge; }
    public void setSurcharge(Price surcharge) { this.surcharge = surcharge; }
    public Price getTip() { return tip; }
    public void setTip(Price tip) { this.tip = tip; }
    public Price getCashOut() { return cashOut; }
    public void setCashOut(Price cashOut) { this.cashOut = cashOut; }
    public Price getPaid() { return paid; }
    public void setPaid(Price paid) { this.paid = paid; }

    public Price getPaidExSurchExTip() { return new Price(value(paid) - value(surcharge)); }
    public Price getPaidExSurchIncTip() { return new Price(value(paid) - value(surcharge) + value(tip)); }
    public Price getPaidTotal() { return new Price(value(paid) + value(tip) + value(cashOut)); }

    /**
     * What this transaction settles against a balance: a payment reduces what is owed by the
     * amount paid (its surcharge is owed and paid at once, so only the part ex surcharge counts).
     */
    public Price getSettledAmount() {
        return getPaidExSurchExTip();
    }

    public List<DebtorPayment> getDebtorPayments() {
        if (debtorPayments == null) {
            debtorPayments = isPersistent()
                    ? PersistenceManager.getObjectList(DebtorPayment.class, Query.select(DebtorPayment.class)
                            .equals(DebtorPayment.Properties.FINANCE_TRANSACTION, this).toString())
                    : new java.util.ArrayList<DebtorPayment>();
        }
        return debtorPayments;
    }

    public void setDebtorPayments(List<DebtorPayment> debtorPayments) { this.debtorPayments = debtorPayments; }

}
