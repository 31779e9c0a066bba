package ordermate.services.finance.debtors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import ordermate.database.finance.debtors.transactions.DebtorSale;

import org.junit.Test;

/** Payment status picks the sales; dates apply (whole days, on the chosen date) only to All and Paid. */
public class StatusDebtorSalesFilterTest {

    private static final SimpleDateFormat F = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Test
    public void statusAndDateRange() throws Exception {
        DebtorSale paid = new DebtorSale();
        paid.setPaid(true);
        paid.setSaleDate(F.parse("2025-03-10 18:30"));
        paid.setPaidDate(F.parse("2025-04-02 10:00"));
        DebtorSale overdue = new DebtorSale();
        overdue.setSaleDate(F.parse("2025-01-05 12:00"));
        overdue.setDueDate(F.parse("2025-02-05 12:00"));

        StatusDebtorSalesFilter filter = new StatusDebtorSalesFilter();
        filter.setDate(F.parse("2025-03-01 09:00"));
        filter.setEndDate(F.parse("2025-03-10 09:00"));
        assertTrue(filter.accept(paid));
        assertFalse(filter.accept(overdue));
        filter.setDateFilterStrategy(DebtorDateFilterStrategy.PaidDate);
        assertFalse(filter.accept(paid));

        filter.setPaymentStatus("Overdue");
        assertTrue(filter.accept(overdue));
        assertFalse(filter.accept(paid));
        filter.setPaymentStatus("Paid");
        filter.setEndDate(null);
        assertTrue(filter.accept(paid));
        assertFalse(filter.accept(overdue));
    }
}
