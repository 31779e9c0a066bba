package ordermate.database.reports.debtor;

import ordermate.database.reports.DebtorTransactionSummaryReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.DebtorTransactionSummaryReportSearcher;

/** Printable debtor transaction summary. */
public class DebtorTransactionSummaryReportProvider extends SearcherReportProvider<DebtorTransactionSummaryReport> {

    public DebtorTransactionSummaryReportProvider(DebtorTransactionSummaryReportSearcher searcher) {
        super(searcher, "Debtor Transaction Summary");
        column(DebtorTransactionSummaryReport.Properties.DEBTOR_GROUP, "Debtor Group", false);
        column(DebtorTransactionSummaryReport.Properties.DEBTOR_NAME, "Debtor Name", false);
        column(DebtorTransactionSummaryReport.Properties.SALES_EX_TAX, "Sales Ex", true);
        column(DebtorTransactionSummaryReport.Properties.TAX, "Tax", true);
        column(DebtorTransactionSummaryReport.Properties.SALES_INC_TAX, "Sales Inc", true);
        column(DebtorTransactionSummaryReport.Properties.COST_TOTAL, "Cost", true);
        column(DebtorTransactionSummaryReport.Properties.PAYMENTS, "Payments", true);
        column(DebtorTransactionSummaryReport.Properties.BALANCE, "Balance", true);
    }
}
