package ordermate.database.reports.transaction;

import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.finance.FinanceTransactionSearcher;

/** Printable payments. */
public class FinanceTransactionReportProvider extends SearcherReportProvider<FinanceTransaction> {

    public FinanceTransactionReportProvider(FinanceTransactionSearcher searcher) {
        super(searcher, "Finance Transactions");
        column(FinanceTransaction.Properties.CREATION_TIME, "Time", false);
        column(FinanceTransaction.Properties.SUB_TYPE, "Unit", false);
        column(FinanceTransaction.Properties.USER, "User", false);
        column(FinanceTransaction.Properties.TERMINAL, "Terminal", false);
        column(FinanceTransaction.Properties.PAID, "Paid", true);
    }
}
