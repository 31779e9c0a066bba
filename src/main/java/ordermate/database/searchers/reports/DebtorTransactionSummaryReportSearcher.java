package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;

import java.util.Date;

import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.finance.debtors.transactions.DebtorPayment;
import ordermate.database.finance.debtors.transactions.DebtorSale;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.reports.DebtorTransactionSummaryReport;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

import static ordermate.database.reports.ReportQuery.c;
import static ordermate.database.reports.ReportQuery.t;

/**
 * Per debtor over a date range: sales on account (ex tax, tax, inc tax), their cost, the payments
 * received, and the balance (sales less payments).
 */
public class DebtorTransactionSummaryReportSearcher extends ReportSearcher<DebtorTransactionSummaryReport> {
    private final RangeQuerySearchFilter<Date> debtorTransactionDateRangeSearch = new RangeQuerySearchFilter<Date>(
            DebtorSale.Properties.SALE_DATE);
    private final ObjectSearchFilter<String> debtorNameSearchFilter = new ObjectSearchFilter<String>(AbstractDebtor.Properties.LABEL);
    private final MultiOptionSearchFilter debtorGroupSearchFilter = new MultiOptionSearchFilter(AbstractDebtor.Properties.GROUP);

    public DebtorTransactionSummaryReportSearcher() {
        super(DebtorTransactionSummaryReport.class);
        addSearchFilter(debtorTransactionDateRangeSearch);
        addSearchFilter(debtorNameSearchFilter);
        addSearchFilter(debtorGroupSearchFilter);
    }

    public RangeQuerySearchFilter<Date> getDebtorTransactionDateRangeSearch() {
        return debtorTransactionDateRangeSearch;
    }

    public ObjectSearchFilter<String> getDebtorNameSearchFilter() {
        return debtorNameSearchFilter;
    }

    public MultiOptionSearchFilter getDebtorGroupSearchFilter() {
        return debtorGroupSearchFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        Date start = start(debtorTransactionDateRangeSearch);
        Date end = end(debtorTransactionDateRangeSearch);
        ReportQuery sales = new ReportQuery().select(c("s", DebtorSale.Properties.DEBTOR) + " AS debtor",
                "SUM(" + c("s", DebtorSale.Properties.TOTAL) + ") AS total", "SUM(" + c("s", DebtorSale.Properties.TAX) + ") AS tax",
                "SUM(" + SalesSql.accountCost(c("s", DebtorSale.Properties.SALE_ACCOUNT)) + ") AS cost")
                .from(t(DebtorSale.class) + " s").days(c("s", DebtorSale.Properties.SALE_DATE), start, end)
                .groupBy(c("s", DebtorSale.Properties.DEBTOR));
        ReportQuery payments = new ReportQuery().select(c("p", DebtorPayment.Properties.DEBTOR) + " AS debtor",
                "SUM(" + c("p", DebtorPayment.Properties.AMOUNT) + ") AS paid")
                .from(t(DebtorPayment.class) + " p")
                .from("JOIN " + t(FinanceTransaction.class) + " ft ON ft.ID = " + c("p", DebtorPayment.Properties.FINANCE_TRANSACTION))
                .days(c("ft", FinanceTransaction.Properties.CREATION_TIME), start, end)
                .groupBy(c("p", DebtorPayment.Properties.DEBTOR));
        ReportQuery q = new ReportQuery()
                .select(c("g", DebtorGroup.Properties.LABEL) + " AS debtor_group", c("d", AbstractDebtor.Properties.LABEL) + " AS debtor_name",
                        "COALESCE(s.total, 0) - COALESCE(s.tax, 0) AS sales_ex_tax", "COALESCE(s.tax, 0) AS tax",
                        "COALESCE(s.total, 0) AS sales_inc_tax", "COALESCE(s.cost, 0) AS cost_total", "COALESCE(p.paid, 0) AS payments",
                        "COALESCE(s.total, 0) - COALESCE(p.paid, 0) AS balance")
                .from(t(AbstractDebtor.class) + " d")
                .from("LEFT JOIN " + t(DebtorGroup.class) + " g ON g.ID = " + c("d", AbstractDebtor.Properties.GROUP))
                .leftJoin(sales, "s", "s.debtor = d.ID").leftJoin(payments, "p", "p.debtor = d.ID")
                .where(c("d", AbstractDebtor.Properties.SYSTEM_STATE) + " <> ?", "DELETED")
                .where("(s.debtor IS NOT NULL OR p.debtor IS NOT NULL)");
        Object name = value(debtorNameSearchFilter);
        if (name != null && !name.toString().isEmpty()) {
            q.where(c("d", AbstractDebtor.Properties.LABEL) + " LIKE ?", "%" + name + "%");
        }
        q.in(c("d", AbstractDebtor.Properties.GROUP), options(debtorGroupSearchFilter));
        return q.orderBy("debtor_group", "debtor_name");
    }
}
