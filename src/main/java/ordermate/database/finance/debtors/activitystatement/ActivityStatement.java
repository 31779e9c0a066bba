package ordermate.database.finance.debtors.activitystatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.Price;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;

/**
 * A debtor's charges and payments between two dates, with the balance brought forward and the
 * closing balance.
 */
public class ActivityStatement {

    private final AbstractDebtor debtor;
    private final Date startDate;
    private final Date endDate;
    private final List<DebtorSale> sales = new ArrayList<DebtorSale>();
    private final List<DebtorPayment> payments = new ArrayList<DebtorPayment>();
    private double openingBalance;

    public ActivityStatement(AbstractDebtor debtor, Date startDate, Date endDate) {
        this.debtor = debtor;
        this.startDate = startDate;
        this.endDate = endDate;
        // the whole of the last day counts, whatever time the chosen end date carries
        Date until = endDate == null ? null : DateTimeUtils.getEndOfDay(endDate);
        for (DebtorSale s : debtor.getSales()) {
            Date d = s.getSaleDate();
            if (d == null) continue;
            if (startDate != null && d.before(startDate)) openingBalance += DebtorSale.value(s.getTotal());
            else if (until == null || !d.after(until)) sales.add(s);
        }
        for (DebtorPayment p : debtor.getAllPayments()) {
            Date d = p.getFinanceTransaction() == null ? null : p.getFinanceTransaction().getCreationTime();
            if (d == null) continue;
            if (startDate != null && d.before(startDate)) openingBalance -= DebtorSale.value(p.getAmount());
            else if (until == null || !d.after(until)) payments.add(p);
        }
    }

    public AbstractDebtor getDebtor() { return debtor; }
    public Date getStartDate() { return startDate; }
    public Date getEndDate() { return endDate; }
    public List<DebtorSale> getSales() { return sales; }
    public List<DebtorPayment> getPayments() { return payments; }
    public Price getOpeningBalance() { return new Price(Math.round(openingBalance * 100.0) / 100.0); }

    public Price getClosingBalance() {
        double balance = openingBalance;
        for (DebtorSale s : sales) balance += DebtorSale.value(s.getTotal());
        for (DebtorPayment p : payments) balance -= DebtorSale.value(p.getAmount());
        return new Price(Math.round(balance * 100.0) / 100.0);
    }
}
