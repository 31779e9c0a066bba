package ordermate.services.finance.debtors;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ordermate.database.finance.debtors.transactions.DebtorSale;

/**
 * Picks debtor sales by payment status ("All", "Paid", "Outstanding", "Overdue") and, for All and
 * Paid, by a date range (start day to end day, both whole days) on the chosen date of the sale.
 * When invoice numbers (the sale account IDs) are given, only those sales pass.
 */
public class StatusDebtorSalesFilter {

    private DebtorDateFilterStrategy dateFilterStrategy = DebtorDateFilterStrategy.InvoiceDate;
    private Date startDate;
    private Date endDate;
    private String paymentStatus = "All";
    private List<Integer> invoiceNumbers;

    public void setDateFilterStrategy(DebtorDateFilterStrategy strategy) {
        this.dateFilterStrategy = strategy;
    }

    public void setDate(Date date) {
        this.startDate = date;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setInvoiceNumbers(List invoiceNumbers) {
        this.invoiceNumbers = invoiceNumbers;
    }

    public boolean accept(DebtorSale sale) {
        if (invoiceNumbers != null && (sale.getSaleAccount() == null
                || !invoiceNumbers.contains(Integer.valueOf(sale.getSaleAccount().intID())))) {
            return false;
        }
        if ("Outstanding".equals(paymentStatus)) {
            return !sale.isPaid();
        }
        if ("Overdue".equals(paymentStatus)) {
            return !sale.isPaid() && sale.getDueDate() != null && sale.getDueDate().before(new Date());
        }
        if ("Paid".equals(paymentStatus) && !sale.isPaid()) {
            return false;
        }
        Date d = dateFilterStrategy.dateOf(sale);
        if (startDate != null && (d == null || d.before(startOfDay(startDate, 0)))) {
            return false;
        }
        return endDate == null || (d != null && d.before(startOfDay(endDate, 1)));
    }

    private static Date startOfDay(Date d, int plusDays) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTime();
    }
}
