package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.GroupBy;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.Date;

import ordermate.database.finance.reports.AccountTotalsReport;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.sales.Account;

/** Number, total, tax and average of the accounts, per account type (or account state). */
public class AccountTotalsReportSearcher extends SalesReportSearcher<AccountTotalsReport> {
    private final GroupBy groupBy;
    private final boolean includeOpen;

    /**
     * @param groupBy the account property rows are per (type or state)
     * @param includeOpen whether accounts not yet closed count too
     */
    public AccountTotalsReportSearcher(GroupBy groupBy, boolean includeOpen) {
        super(AccountTotalsReport.class);
        this.groupBy = groupBy;
        this.includeOpen = includeOpen;
    }

    public RangeQuerySearchFilter<Date> getTradingDayDateFilter() {
        return getTradingDayDateRangeFilter();
    }

    @Override
    protected ReportQuery createQuery() {
        boolean byState = groupBy != null && Account.Properties.ACCOUNT_STATE.equals(groupBy.getProperty());
        String key = byState ? SalesSql.ACCOUNT_STATE : SalesSql.ACCOUNT_TYPE;
        ReportQuery q = includeOpen ? SalesSql.allAccounts() : SalesSql.accounts();
        q.select(key + (byState ? " AS account_state" : " AS account_type"), "COUNT(*) AS count",
                "SUM(" + SalesSql.ACCOUNT_TOTAL + ") AS total", "SUM(" + SalesSql.ACCOUNT_TAX + ") AS total_tax");
        restrict(q, SalesSql.ACCOUNT_TIME);
        return q.groupBy(key).orderBy(key);
    }
}
