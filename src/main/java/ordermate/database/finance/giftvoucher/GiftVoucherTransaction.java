package ordermate.database.finance.giftvoucher;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.TradingDay;
import ordermate.database.sales.Account;
import ordermate.database.users.User;

/** A sale, top-up, redemption or expiry of a gift voucher, with the balance after it. */
@Table("finance_gift_voucher_transaction")
public class GiftVoucherTransaction extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_gift_voucher")
        public Property<GiftVoucher> GIFT_VOUCHER;
        @Column("fk_sales_account")
        public Property<Account> ACCOUNT;
        public Property<String> VOUCHER_TRANSACTION_TYPE;
        public Property<Price> AMOUNT;
        public Property<Price> VOUCHER_BALANCE;
        public Property<String> AUTH_ID;
        public Property<Date> EXPIRY_DATE;
        public Property<Date> EXPIRY_TIME;
        @Column("fk_terminal")
        public Property<Terminal> TERMINAL;
        @Column("fk_trading_day")
        public Property<TradingDay> TRADING_DAY;
        @Column("fk_user")
        public Property<User> USER;
        public Property<Date> CREATION_DATE;
        public Property<Date> CREATION_TIME;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private GiftVoucher giftVoucher;
    private Account account;
    private String voucherTransactionType;
    private Price amount = Price.ZERO_DOLLAR;
    private Price voucherBalance = Price.ZERO_DOLLAR;
    private String authId;
    private Date expiryDate;
    private Date expiryTime;
    private Terminal terminal;
    private TradingDay tradingDay;
    private User user;
    private Date creationDate = new Date();
    private Date creationTime = new Date();
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public GiftVoucher getGiftVoucher() { return giftVoucher; }
    public void setGiftVoucher(GiftVoucher giftVoucher) { this.giftVoucher = giftVoucher; }
    public Account getAccount() { return account; }
    public void setAccount(Account account) { this.account = account; }
    public String getVoucherTransactionType() { return voucherTransactionType; }
    public void setVoucherTransactionType(String t) { this.voucherTransactionType = t; }
    public Price getAmount() { return amount; }
    public void setAmount(Price amount) { this.amount = amount; }
    public Price getVoucherBalance() { return voucherBalance; }
    public void setVoucherBalance(Price voucherBalance) { this.voucherBalance = voucherBalance; }
    public String getAuthId() { return authId; }
    public void setAuthId(String authId) { this.authId = authId; }
    public Date getExpiryDate() { return expiryDate; }
    public void setExpiryDate(Date expiryDate) { this.expiryDate = expiryDate; }
    public Date getExpiryTime() { return expiryTime; }
    public void setExpiryTime(Date expiryTime) { this.expiryTime = expiryTime; }
    public Terminal getTerminal() { return terminal; }
    public void setTerminal(Terminal terminal) { this.terminal = terminal; }
    public TradingDay getTradingDay() { return tradingDay; }
    public void setTradingDay(TradingDay tradingDay) { this.tradingDay = tradingDay; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public Date getCreationDate() { return creationDate; }
    public void setCreationDate(Date creationDate) { this.creationDate = creationDate; }
    public Date getCreationTime() { return creationTime; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }
}
