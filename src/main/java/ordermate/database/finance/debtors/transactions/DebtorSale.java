package ordermate.database.finance.debtors.transactions;

import java.awt.Color;
import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.Displayable;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.sales.Account;

/** An account (or a surcharge) charged to a debtor, with what is still owed on it. */
@Table("finance_debtor_sale")
public class DebtorSale extends PersistentObject implements SaveableChild, Displayable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_finance_debtor")
        public Property<AbstractDebtor> DEBTOR;
        @Column("fk_sales_account")
        public Property<Account> SALE_ACCOUNT;
        public Property<Date> SALE_DATE;
        public Property<Date> DUE_DATE;
        public Property<Price> TOTAL;
        public Property<Price> TAX;
        public Property<Price> AMOUNT_OUTSTANDING;
        public Property<Boolean> PAID;
        public Property<Date> PAID_DATE;
        public Property<String> INVOICE_NOTE;
    }

    public static final Props Properties = new Props();

    private AbstractDebtor debtor;
    private Account saleAccount;
    private Date saleDate = new Date();
    private Date dueDate;
    private Price total = Price.ZERO_DOLLAR;
    private Price tax = Price.ZERO_DOLLAR;
    private Price amountOutstanding = Price.ZERO_DOLLAR;
    private boolean paid;
    private Date paidDate;
    private String invoiceNote;

    public DebtorSale() {
    }

    public DebtorSale(AbstractDebtor debtor, Account saleAccount, Price total) {
        this.debtor = debtor;
        this.saleAccount = saleAccount;
        this.total = total;
        this.amountOutstanding = total;
    }

    public static double value(Price p) {
        return p == null ? 0.0 : p.doubleValue();
    }

    /** Takes a payment off what is owed; the sale is paid once nothing is left. */
    public void applyPayment(Price amount, Date when) {
        double left = Math.round((value(amountOutstanding) - value(amount)) * 100.0) / 100.0;
        amountOutstanding = new Price(left);
        if (left < 0.005) {
            paid = true;
            paidDate = when;
        }
    }

    public AbstractDebtor getDebtor() { return debtor; }
    public void setDebtor(AbstractDebtor debtor) { this.debtor = debtor; }
    public Account getSaleAccount() { return saleAccount; }
    public void setSaleAccount(Account saleAccount) { this.saleAccount = saleAccount; }
    public Date getSaleDate() { return saleDate; }
    public void setSaleDate(Date saleDate) { this.saleDate = saleDate; }
    public Date getDueDate() { return dueDate; }
    public void setDueDate(Date dueDate) { this.dueDate = dueDate; }
    public Price getTotal() { return total; }
    public void setTotal(Price total) { this.total = total; }
    public Price getTax() { return tax; }
    public void setTax(Price tax) { this.tax = tax; }
    public Price getAmountOutstanding() { return amountOutstanding; }
    public void setAmountOutstanding(Price amountOutstanding) { this.amountOutstanding = amountOutstanding; }
    public boolean isPaid() { return paid; }
    public void setPaid(boolean paid) { this.paid = paid; }
    public Date getPaidDate() { return paidDate; }
    public void setPaidDate(Date paidDate) { this.paidDate = paidDate; }
    public String getInvoiceNote() { return invoiceNote; }
    public void setInvoiceNote(String invoiceNote) { this.invoiceNote = invoiceNote; }

    /** Shown by its invoice (sale account) number; rows are not tinted. */
    public String getLabel() { return saleAccount == null ? "" : "#" + saleAccount.getID(); }
    public Color getBackgroundColor() { return null; }
    public Color getForegroundColor() { return null; }
}
