package ordermate.database.reports.accounttotals;

import ordermate.database.finance.reports.AccountTotalsReport;
import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.AccountTotalsReportSearcher;

/** Printable account totals per account type. */
public class AccountTotalsReportProvider extends SearcherReportProvider<AccountTotalsReport> {

    public AccountTotalsReportProvider(AccountTotalsReportSearcher searcher) {
        super(searcher, "Account Type Report");
        column(AccountTotalsReport.Properties.ACCOUNT_TYPE, "Account Type", false);
        column(AccountTotalsReport.Properties.COUNT, "Count", true);
        column(AccountTotalsReport.Properties.TOTAL, "Total", true);
        column(AccountTotalsReport.Properties.TOTAL_TAX, "Tax", true);
        column(AccountTotalsReport.Properties.AVERAGE, "Average", false);
    }
}
