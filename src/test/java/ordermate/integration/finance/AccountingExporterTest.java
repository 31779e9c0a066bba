package ordermate.integration.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import ordermate.database.EventContext;
import ordermate.database.finance.debtors.DebtorPaymentAgent;
import ordermate.database.finance.debtors.implementation.SimpleDebtor;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.finance.transactions.CashTransaction;
import ordermate.database.finance.transactions.FinanceTransactionContext;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.inventory.TestTables;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;

import org.junit.Test;

/**
 * File exports write the expected CSV lines; invoices of the period only, which are then marked exported;
 * a customer-accounts export first applies unassigned payments to the oldest unpaid sales.
 */
public class AccountingExporterTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    @Test
    public void accountSetupAndInvoicesAreWrittenToTheFile() throws Exception {
        TestTables.create("config_integration_acc_gl_account", "stock_invoice", "stock_invoice_entry");
        for (String[] a : new String[][] { { "4-1000", "Sales" }, { "1-1100", "Cash" } }) {
            GLAccount account = new GLAccount();
            account.setGlCode(a[0]);
            account.setName(a[1]);
            account.save();
        }
        StockInvoice inside = invoice("A-1", "2025-03-02");
        StockInvoice outside = invoice("A-2", "2025-04-02");
        File file = File.createTempFile("export", ".csv");
        AccountingExporter exporter = new AccountingExporter(FinanceExportStyle.MYOB);

        assertNull(exporter.export(AccountingExportFunction.ACCOUNT_SETUP,
                new AccountingExportParams(null, null, file.getPath())));
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("\"Account Number\",\"Account Name\",\"Account Type\",\"Description\"", lines.get(0));
        assertEquals("\"1-1100\",\"Cash\",\"\",\"\"", lines.get(1));
        assertEquals(3, lines.size());

        assertNull(exporter.export(AccountingExportFunction.INVOICES,
                new AccountingExportParams(DAY.parse("2025-03-01"), DAY.parse("2025-03-31"), file.getPath())));
        lines = Files.readAllLines(file.toPath());
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).contains("\"A-1\""));
        assertTrue(lines.get(1).contains("\"24.00\""));
        PersistenceManager.getInstance().clearLocalCaches();
        assertNotNull(StockInvoice.getInvoice(inside.getID()).getDateExported());
        assertNull(StockInvoice.getInvoice(outside.getID()).getDateExported());
    }

    @Test
    public void webServiceExportFailsWithoutConnection() throws Exception {
        TestTables.create();
        AccountingExporter xero = new AccountingExporter(FinanceExportStyle.Xero);
        assertFalse(xero.getReportFormat().isExportToFile());
        assertTrue(xero.export(AccountingExportFunction.CUSTOMERS, new AccountingExportParams(null, null, "x.csv")).contains("Not connected"));
    }

    @Test
    public void customerAccountsExportAppliesUnassignedPaymentsOnce() throws Exception {
        TestTables.create();
        SimpleDebtor debtor = new SimpleDebtor();
        debtor.setLabel("Export debtor " + System.nanoTime());
        debtor.save();
        DebtorPaymentAgent agent = new DebtorPaymentAgent(debtor);
        agent.addFinanceTransaction(new CashTransaction(new FinanceTransactionContext(new EventContext(null, null)), new Price(60.0)));
        agent.pay();
        DebtorSale older = sale(debtor, 40.0, 10);
        DebtorSale newer = sale(debtor, 50.0, 2);
        AccountingExportParams params = new AccountingExportParams(null, null, File.createTempFile("accounts", ".csv").getPath());
        params.setDebtorsToExport(Arrays.asList(debtor));
        AccountingExporter exporter = new AccountingExporter(FinanceExportStyle.MYOB);

        for (int run = 0; run < 2; run++) {
            assertNull(exporter.export(AccountingExportFunction.CUSTOMER_ACCOUNTS, params));
            assertTrue(PersistenceManager.reacquire(older).isPaid());
            assertEquals("applied once only", new Price(30.0), PersistenceManager.reacquire(newer).getAmountOutstanding());
            assertTrue(Files.readAllLines(new File(params.getFileName()).toPath()).get(2).endsWith("\"30.00\""));
        }
        for (DebtorPayment p : PersistenceManager.reacquire(debtor).getAllPayments()) {
            assertTrue(p.hasDebtorSale());
        }
    }

    private static DebtorSale sale(SimpleDebtor debtor, double total, long daysAgo) {
        DebtorSale sale = new DebtorSale(debtor, null, new Price(total));
        sale.setSaleDate(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
        sale.saveChild();
        return sale;
    }

    private static StockInvoice invoice(String number, String day) throws Exception {
        StockInvoice invoice = new StockInvoice();
        invoice.setInvoiceNumber(number);
        invoice.setDate(DAY.parse(day));
        StockInvoiceEntry entry = new StockInvoiceEntry();
        entry.setNumReceived(2);
        entry.setPricePaid(new Price(24.0));
        invoice.addEntry(entry);
        invoice.save();
        return invoice;
    }
}
