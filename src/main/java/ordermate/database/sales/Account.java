package ordermate.database.sales;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.SaveContext;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.finance.Shift;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.misc.TradingDay;
import ordermate.database.users.User;

/**
 * A sale (a table, a takeaway order, ...): its line items, account-level price adjustments and
 * the finance transactions paying it. The total is the sum of the line prices plus the
 * account-level adjustments (discounts are negative); what is due is the total less what was paid.
 */
@Table("sales_account")
public class Account extends PersistentDisplayableObject implements Saveable {

    /** Whether the receipt of an account was printed. */
    public enum ReceiptPrintState {
        NOT_PRINTED, PRINTED, REPRINTED;

        public static final Map<String, ReceiptPrintState> register;

        static {
            Map<String, ReceiptPrintState> m = new LinkedHashMap<String, ReceiptPrintState>();
            for (ReceiptPrintState s : values()) m.put(s.name(), s);
            register = Collections.unmodifiableMap(m);
        }
    }

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<AccountType> ACCOUNT_TYPE;
        public Property<AccountState> ACCOUNT_STATE;
        public Property<ReceiptPrintState> RECEIPT_PRINT_STATE;
        public Property<Date> CREATION_DATE_TIME;
        public Property<Date> CREATION_TIME;
        public Property<Date> DATE_DUE;
        public Property<Date> TIME_DUE;
        public Property<Date> PREP_PRINT_DUE;
        @Column("fk_user_opening")
        public Property<User> OPENING_USER;
        @Column("fk_user_closing")
        public Property<User> CLOSING_USER;
        @Column("fk_user_locked")
        public Property<User> LOCKED_BY;
        @Column("fk_sales_customer")
        public Property<Customer> CUSTOMER;
        @Column("fk_finance_shift")
        public Property<Shift> SHIFT;
        @Column("fk_trading_day")
        public Property<TradingDay> TRADING_DAY;
        @Column("fk_sales_delivery")
        public Property<Delivery> DELIVERY;
        public Property<Price> SAVED_TOTAL;
        public Property<Integer> COVERS;
        public Property<Boolean> USES_SEAT_NUMS;
        public Property<String> SOURCE;
        public Property<String> ORDER_NUMBER;
        @NotPersisted
        public Property<String> RENDERER_LABEL;
        @Children(type = FinanceTransaction.class, parent = "account")
        public Property<List<FinanceTransaction>> ALL_FINANCE_TRANSACTIONS;
    }

    public static final Props Properties = new Props();

    private AccountType accountType = AccountType.tableType;
    private AccountState accountState = AccountState.OPEN;
    private ReceiptPrintState receiptPrintState = ReceiptPrintState.NOT_PRINTED;
    private Date creationDateTime = new Date();
    private Date creationTime = creationDateTime;
    private Date dateDue;
    private Date timeDue;
    private Date prepPrintDue;
    private User openingUser;
    private User closingUser;
    private User lockedBy;
    private Customer customer;
    private Shift shift;
    private TradingDay tradingDay;
    private Delivery delivery;
    private Price savedTotal = Price.ZERO_DOLLAR;
    private Integer covers = 0;
    private boolean usesSeatNums;
    private String source;
    private String orderNumber;
    private List<FinanceTransaction> allFinanceTransactions;

    public AccountType getAccountType() { return accountType; }
    public void setAccountType(AccountType accountType) { this.accountType = accountType; }
    public AccountState getAccountState() { return accountState; }
    public void setAccountState(AccountState accountState) { this.accountState = accountState; }
    public ReceiptPrintState getReceiptPrintState() { return receiptPrintState; }
    public void setReceiptPrintState(ReceiptPrintState s) { this.receiptPrintState = s; }
    public Date getCreationDateTime() { return creationDateTime; }
    public void setCreationDateTime(Date d) { this.creationDateTime = d; }
    public Date getCreationTime() { return creationTime; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }
    public Date getDateDue() { return dateDue; }
    public void setDateDue(Date dateDue) { this.dateDue = dateDue; }
    public Date getTimeDue() { return timeDue; }
    public void setTimeDue(Date timeDue) { this.timeDue = timeDue; }
    public Date getPrepPrintDue() { return prepPrintDue; }
    public void setPrepPrintDue(Date prepPrintDue) { this.prepPrintDue = prepPrintDue; }
    public User getOpeningUser() { return openingUser; }
    public void setOpeningUser(User openingUser) { this.openingUser = openingUser; }
    public User getClosingUser() { return closingUser; }
    public void setClosingUser(User closingUser) { this.closingUser = closingUser; }
    public User getLockedBy() { return lockedBy; }
    public void setLockedBy(User lockedBy) { this.lockedBy = lockedBy; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }
    public Shift getShift() { return shift; }
    public void setShift(Shift shift) { this.shift = shift; }
    public TradingDay getTradingDay() { return tradingDay; }
    public void setTradingDay(TradingDay tradingDay) { this.tradingDay = tradingDay; }
    public Delivery getDelivery() { return delivery; }
    public void setDelivery(Delivery delivery) { this.delivery = delivery; }
    public Price getSavedTotal() { return savedTotal; }
    public void setSavedTotal(Price savedTotal) { this.savedTotal = savedTotal; }
    public Integer getCovers() { return covers; }
    public void setCovers(Integer covers) { this.covers = covers; }
    public boolean isUsesSeatNums() { return usesSeatNums; }
    public void setUsesSeatNums(boolean usesSeatNums) { this.usesSeatNums = usesSeatNums; }
    public boolean usesSeatNums() { return usesSeatNums; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    /** The number the order is called by (every account has one; takeaway ones show it in their name). */
    public String getOrderNumber() { return orderNumber; }
    public void setOrderNumber(String orderNumber) { this.orderNumber = orderNumber; }

    /** The type as text, e.g. "Takeaway". */
    public String getType() { return accountType == null ? "" : accountType.getLabel(); }

    /** How the account is shown in lists: its type then its name. */
    public String getRendererLabel() {
        String label = getLabel() == null ? "" : getLabel();
        return accountType == null ? label : (accountType.getLabel() + " " + label).trim();
    }

    static double value(Price p) {
        return p == null ? 0.0 : p.doubleValue();
    }

    static Price price(double v) {
        return new Price(Math.round(v * 100.0) / 100.0);
    }

    /** The top-level line items (items and combos, not the items inside combos). */
    public List<SalesLineItem> getAllItems() {
        if (!isPersistent()) return new ArrayList<SalesLineItem>();
        return PersistenceManager.getObjectList(SalesLineItem.class, Query.select(SalesLineItem.class)
                .equals(SalesLineItem.Properties.ACCOUNT, this).isNull(SalesLineItem.Properties.COMBO)
                .orderBy(SalesLineItem.Properties.ID).toString());
    }

    public List<SalesLineItem> getItems() {
        return getAllItems();
    }

    /** Account-level discounts and surcharges. */
    public List<SalesPriceAdjustment> getPriceAdjustments() {
        if (!isPersistent()) return new ArrayList<SalesPriceAdjustment>();
        return PersistenceManager.getObjectList(SalesPriceAdjustment.class, Query.select(SalesPriceAdjustment.class)
                .equals(SalesPriceAdjustment.Properties.ACCOUNT, this)
                .equals(SalesPriceAdjustment.Properties.LEVEL, PriceAdjustmentLevel.ACCOUNT_LEVEL).toString());
    }

    public List<FinanceTransaction> getAllFinanceTransactions() {
        if (allFinanceTransactions == null) {
            allFinanceTransactions = isPersistent() ? PersistenceManager.getObjectList(FinanceTransaction.class,
                    Query.select(FinanceTransaction.class).equals(FinanceTransaction.Properties.ACCOUNT, this)
                            .orderBy(FinanceTransaction.Properties.CREATION_TIME).toString())
                    : new ArrayList<FinanceTransaction>();
        }
        return allFinanceTransactions;
    }

    public void setAllFinanceTransactions(List<FinanceTransaction> list) { this.allFinanceTransactions = list; }

    /** The transactions that still count (not deleted or voided). */
    public List<FinanceTransaction> getFinanceTransactions() {
        List<FinanceTransaction> list = new ArrayList<FinanceTransaction>();
        for (FinanceTransaction t : getAllFinanceTransactions()) {
            if (SystemState.ACTIVE_STATE.equals(t.getSystemState())) list.add(t);
        }
        return list;
    }

    public List<GiftVoucherTransaction> getVoucherTxns() {
        if (!isPersistent()) return new ArrayList<GiftVoucherTransaction>();
        return PersistenceManager.getObjectList(GiftVoucherTransaction.class, Query.select(GiftVoucherTransaction.class)
                .equals(GiftVoucherTransaction.Properties.ACCOUNT, this).orderBy(GiftVoucherTransaction.Properties.ID).toString());
    }

    /** Line prices plus account-level adjustments. */
    public Price getTotal() {
        double total = 0;
        for (SalesLineItem item : getAllItems()) total += value(item.getPrice());
        for (SalesPriceAdjustment a : getPriceAdjustments()) total += value(a.getSavedValue());
        return price(total);
    }

    /** Paid against the total (surcharges and tips are not part of it). */
    public Price getPaid() {
        double paid = 0;
        for (FinanceTransaction t : getFinanceTransactions()) paid += value(t.getPaidExSurchExTip());
        return price(paid);
    }

    public Price getDue() {
        return price(value(getTotal()) - value(getPaid()));
    }

    /** Nothing is left to pay, so the account can be closed. */
    public boolean isClosePossible() {
        return Math.abs(value(getDue())) < 0.005;
    }

    public boolean isDebtorSale() {
        return isPersistent() && PersistenceManager.getObject(DebtorSale.class, Query.select(DebtorSale.class)
                .equals(DebtorSale.Properties.SALE_ACCOUNT, this).limit(1).toString()) != null;
    }

    /**
     * Takes the edit lock for the user; false when someone else holds it. The lock is taken in
     * the database so two programs cannot both hold it.
     */
    public boolean lock(User user) {
        if (!isPersistent()) {
            lockedBy = user;
            return true;
        }
        int rows = PersistenceManager.getPersistenceDelegate().executeUpdate(
                "UPDATE sales_account SET fk_user_locked = ? WHERE ID = ? AND (fk_user_locked IS NULL OR fk_user_locked = ?)",
                new Object[] {user == null ? null : user.getID(), getID(), user == null ? null : user.getID()});
        if (rows == 1) lockedBy = user;
        return rows == 1;
    }

    public void unlock() {
        if (isPersistent()) {
            PersistenceManager.getPersistenceDelegate().executeUpdate("UPDATE sales_account SET fk_user_locked = NULL WHERE ID = ?",
                    new Object[] {getID()});
        }
        lockedBy = null;
    }

    /** Brings the stored total up to date before a save; the closing user is recorded on closed accounts. */
    public void prepareForSave(SaveContext context) {
        savedTotal = getTotal();
        if (context instanceof AccountSaveContext && accountState == AccountState.CLOSED && closingUser == null) {
            closingUser = ((AccountSaveContext) context).getUser();
        }
    }

    public static List<Account> getAllOpenAccounts() {
        return PersistenceManager.getObjectList(Account.class, Query.select(Account.class)
                .equals(Properties.ACCOUNT_STATE, AccountState.OPEN).toString());
    }

    /** Covers (guests) of the shift's accounts. */
    public static int getCovers(Shift shift) {
        int covers = 0;
        for (Account a : PersistenceManager.getObjectList(Account.class, Query.select(Account.class)
                .equals(Properties.SHIFT, shift).toString())) {
            covers += a.getCovers() == null ? 0 : a.getCovers();
        }
        return covers;
    }
}
