package ordermate.integration.finance;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import au.com.bytecode.opencsv.CSVWriter;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.DebtorPaymentAgent;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.integration.accounting.settings.GLAccount;
import ordermate.database.queries.finance.debtors.DebtorQueries;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;

/**
 * Exports accounting data for one accounting package. MYOB and QuickBooks take CSV files written
 * here; Xero is a web service that is not connected, so its exports fail with a message.
 * A customer-accounts export first applies each debtor's unassigned payments to its unpaid sales.
 * {@link #export} answers null on success, else the reason it failed.
 */
public class AccountingExporter {

    /** How the package takes the data: a file with an extension, or a web service. */
    public static class ReportFormat {
        private final boolean exportToFile;
        private final String extension;

        ReportFormat(boolean exportToFile, String extension) {
            this.exportToFile = exportToFile;
            this.extension = extension;
        }

        public boolean isExportToFile() {
            return exportToFile;
        }

        public String getExportFileExtension() {
            return extension;
        }
    }

    private final FinanceExportStyle style;
    private final ReportFormat format;

    public AccountingExporter(FinanceExportStyle style) {
        this.style = style;
        this.format = style == null || style.isFileExport() ? new ReportFormat(true, ".csv") : new ReportFormat(false, "");
    }

    public ReportFormat getReportFormat() {
        return format;
    }

    public List<AccountingExportFunction> getAccountingExportFunctions() {
        return style == null ? new ArrayList<AccountingExportFunction>()
                : new ArrayList<AccountingExportFunction>(Arrays.asList(AccountingExportFunction.values()));
    }

    public String export(AccountingExportFunction function, AccountingExportParams params) throws IOException {
        if (style == null) {
            return "No accounting package is set up";
        }
        if (!format.isExportToFile()) {
            return "Not connected to the " + style + " web service";
        }
        if (params.getFileName() == null || params.getFileName().isEmpty()) {
            return "No file to export to";
        }
        List<String[]> rows = new ArrayList<String[]>();
        List<StockInvoice> invoices = null;
        switch (function) {
        case ACCOUNT_SETUP:
            rows.add(new String[] { "Account Number", "Account Name", "Account Type", "Description" });
            for (GLAccount a : GLAccount.getGLAccounts()) {
                rows.add(new String[] { a.getGlCode(), a.getName(), text(a.getType()), text(a.getDescription()) });
            }
            break;
        case CUSTOMERS:
            rows.add(new String[] { "Customer", "Group", "Credit Limit", "Balance" });
            for (AbstractDebtor d : debtors(params)) {
                rows.add(new String[] { d.getLabel(), d.getGroup() == null ? "" : d.getGroup().getLabel(),
                        money(d.getCreditLimit()), money(d.getAmountOutstanding()) });
            }
            break;
        case CUSTOMER_ACCOUNTS:
            rows.add(new String[] { "Customer", "Invoice No", "Invoice Date", "Due Date", "Amount", "Tax", "Outstanding" });
            for (AbstractDebtor d : debtors(params)) {
                new DebtorPaymentAgent(d).applyUnassignedPayments();
                for (DebtorSale s : d.getSales()) {
                    if (inPeriod(s.getSaleDate(), params)) {
                        rows.add(new String[] { d.getLabel(),
                                s.getSaleAccount() == null ? "" : String.valueOf(s.getSaleAccount().getID()),
                                date(s.getSaleDate()), date(s.getDueDate()), money(s.getTotal()), money(s.getTax()),
                                money(s.getAmountOutstanding()) });
                    }
                }
            }
            break;
        case INVOICES:
            rows.add(new String[] { "Supplier", "Invoice Number", "Date", "Type", "Item", "Quantity", "Amount", "Tax Code" });
            invoices = invoices(params);
            for (StockInvoice inv : invoices) {
                for (StockInvoiceEntry e : inv.getEntries()) {
                    rows.add(new String[] { inv.getSupplier() == null ? "" : inv.getSupplier().getLabel(),
                            inv.getInvoiceNumber(), date(inv.getDate()), inv.getInvoiceType(),
                            e.getStockItem() == null ? "" : e.getStockItem().getLabel(),
                            String.valueOf(e.getNumReceived() + e.getBonusReceived()), money(e.getPricePaid()),
                            style.getTaxCode(e.isTaxIncluded()) });
                }
            }
            break;
        default:
            return function + " cannot be exported to " + style;
        }
        try (CSVWriter writer = new CSVWriter(new FileWriter(params.getFileName()))) {
            writer.writeAll(rows);
        }
        if (invoices != null) {
            Date now = new Date();
            for (StockInvoice inv : invoices) {
                inv.setDateExported(now);
                inv.save();
            }
        }
        return null;
    }

    private static List<AbstractDebtor> debtors(AccountingExportParams params) {
        if (params.getDebtorsToExport() != null) {
            return params.getDebtorsToExport();
        }
        if (params.getForGroup() != null) {
            return params.getForGroup().getDebtors();
        }
        return DebtorQueries.getAllCustomerAccountDebtors();
    }

    private static List<StockInvoice> invoices(AccountingExportParams params) {
        ObjectQuery q = Query.select(StockInvoice.class).active(StockInvoice.class)
                .wherePropertyIn(StockInvoice.Properties.INVOICE_TYPE, Arrays.asList(StockInvoice.INVOICE, StockInvoice.CREDIT_NOTE))
                .orderBy(StockInvoice.Properties.DATE);
        if (params.getInvoiceIDs() != null && !params.getInvoiceIDs().isEmpty()) {
            q.wherePropertyIn(StockInvoice.Properties.ID, params.getInvoiceIDs());
        }
        List<StockInvoice> result = new ArrayList<StockInvoice>();
        for (StockInvoice inv : PersistenceManager.getObjectList(StockInvoice.class, q.toString())) {
            if (inPeriod(inv.getDate(), params)) {
                result.add(inv);
            }
        }
        return result;
    }

    private static boolean inPeriod(Date d, AccountingExportParams params) {
        return d != null && (params.getStartDate() == null || !d.before(params.getStartDate()))
                && (params.getEndDate() == null || d.before(params.getEndDate()));
    }

    private static String date(Date d) {
        return d == null ? "" : new SimpleDateFormat("dd/MM/yyyy").format(d);
    }

    private static String money(Price p) {
        return p == null ? "0.00" : String.format("%.2f", p.doubleValue());
    }

    private static String text(Object o) {
        return o == null ? "" : o.toString();
    }
}
