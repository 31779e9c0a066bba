package ordermate.database.finance.debtors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;
import ordermate.database.EventContext;
import ordermate.database.TestDatabase;
import ordermate.database.finance.debtors.implementation.SimpleDebtor;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.finance.transactions.CashTransaction;
import ordermate.database.finance.transactions.DebtorAdjustmentTransaction;
import ordermate.database.finance.transactions.FinanceTransactionContext;
import ordermate.database.reports.closedacounts.ClosedAccountsReportCompiler;
import ordermate.database.sales.Account;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.reports.printing.InvoiceReport;
import ordermate.services.finance.debtors.StatusDebtorSalesFilter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Debtor balance after transactions (the Debtors screen's discount, surcharge and payment
 * actions): surcharges are owed, discounts and payments settle the oldest sales first, and an
 * overpayment stays as an unassigned credit.
 */
public class DebtorPaymentAgentTest {

    @BeforeClass
    public static void schema() throws Exception {
        TestDatabase.load();
    }

    private static FinanceTransactionContext context() {
        return new FinanceTransactionContext(new EventContext(null, null));
    }

    private static DebtorSale sale(AbstractDebtor debtor, double total, long daysAgo) {
        DebtorSale sale = new DebtorSale(debtor, null, new Price(total));
        sale.setSaleDate(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        sale.saveChild();
        return sale;
    }

    @Test
    public void paymentsSettleOldestSalesFirstAndOverpaymentIsCredit() {
        SimpleDebtor debtor = new SimpleDebtor();
        debtor.setLabel("Debtor " + System.nanoTime());
        debtor.save();
        DebtorSale older = sale(debtor, 100.00, 10);
        sale(debtor, 50.00, 2);
        debtor.recalculate();
        assertEquals(new Price(150.00), debtor.getAmountOutstanding());

        DebtorPaymentAgent agent = new DebtorPaymentAgent(debtor);
        agent.addFinanceTransaction(DebtorAdjustmentTransaction.createDebtorDiscountTransaction(context(), new Price(15.00)));
        agent.addFinanceTransaction(DebtorAdjustmentTransaction.createDebtorSurchargeTransaction(context(), new Price(5.00)));
        agent.addFinanceTransaction(new CashTransaction(context(), new Price(100.00)));
        assertEquals(new Price(40.00), agent.getDue());
        agent.pay();

        AbstractDebtor reloaded = PersistenceManager.reacquire(debtor);
        assertEquals(new Price(40.00), reloaded.getAmountOutstanding());
        assertTrue(PersistenceManager.reacquire(older).isPaid());
        List<DebtorSale> unpaid = reloaded.getUnpaidSales();
        assertEquals("the newer sale and the surcharge are still owing", 2, unpaid.size());
        assertEquals(new Price(35.00), unpaid.get(0).getAmountOutstanding());
        // Debtor Sales shows the surcharge's items and invoice number: it has an account of its own
        assertTrue(unpaid.get(1).getSaleAccount().getItems().isEmpty());

        DebtorPaymentAgent second = new DebtorPaymentAgent(reloaded);
        second.addFinanceTransaction(new CashTransaction(context(), new Price(50.00)));
        second.pay();
        AbstractDebtor after = PersistenceManager.reacquire(reloaded);
        assertEquals(new Price(-10.00), after.getAmountOutstanding());
        assertTrue(after.getUnpaidSales().isEmpty());
        int unassigned = 0;
        for (DebtorPayment p : after.getAllPayments()) {
            if (!p.hasDebtorSale()) unassigned++;
        }
        assertEquals(1, unassigned);
        assertFalse(new DebtorPaymentAgent(after).getDue().doubleValue() > 0);
    }

    @Test
    public void aSurchargeShowsInDebtorSalesButIsNoClosedAccount() {
        SimpleDebtor debtor = new SimpleDebtor();
        debtor.setLabel("Debtor " + System.nanoTime());
        debtor.save();
        DebtorPaymentAgent agent = new DebtorPaymentAgent(debtor);
        agent.addFinanceTransaction(DebtorAdjustmentTransaction.createDebtorSurchargeTransaction(context(), new Price(100.00)));
        agent.pay();

        List<DebtorSale> shown = PersistenceManager.reacquire(debtor).getFilteredSales(new StatusDebtorSalesFilter());
        assertEquals(1, shown.size());
        Account invoice = shown.get(0).getSaleAccount();
        assertTrue(invoice.getItems().isEmpty());
        AccountSearcher closedAccounts = new AccountSearcher();
        closedAccounts.setAccountOpen(false);
        assertFalse("Closed Accounts lists no surcharge", new ClosedAccountsReportCompiler(closedAccounts).compile().contains(invoice));
    }

    @Test
    public void aSurchargeInvoiceShowsTheSurchargeAndWhatIsStillOwed() throws Exception {
        SimpleDebtor debtor = new SimpleDebtor();
        debtor.setLabel("Debtor " + System.nanoTime());
        debtor.save();
        DebtorPaymentAgent agent = new DebtorPaymentAgent(debtor);
        agent.addFinanceTransaction(DebtorAdjustmentTransaction.createDebtorSurchargeTransaction(context(), new Price(250.00)));
        agent.addFinanceTransaction(new CashTransaction(context(), new Price(100.00)));
        agent.pay();

        // as Debtor Sales' Print Invoice does for the selected sale
        DebtorSale sale = PersistenceManager.reacquire(debtor).getFilteredSales(new StatusDebtorSalesFilter()).get(0);
        InvoiceReport report = new InvoiceReport(sale.getSaleAccount(), "/ordermate/reports/printing/InvoiceReportA4.jrxml", "Invoice Report A4 Path");
        report.generate();
        assertEquals(1, report.getReport().getPages().size());
        StringBuilder text = new StringBuilder();
        for (JRPrintElement e : report.getReport().getPages().get(0).getElements()) {
            if (e instanceof JRPrintText) text.append(((JRPrintText) e).getFullText()).append('|');
        }
        assertTrue(text.toString(), text.toString().matches(".*\\|Surcharge\\|\\|\\D*250\\.00\\|.*Total:\\|\\D*250\\.00\\|Paid:\\|\\D*100\\.00\\|Amount Due:\\|\\D*150\\.00\\|.*"));
    }
}
