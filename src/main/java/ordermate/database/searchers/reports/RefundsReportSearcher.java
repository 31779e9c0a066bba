package ordermate.database.searchers.reports;

import ordermate.database.reports.RefundsReport;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/** Refunds: item quantities entered negative, newest first. */
public class RefundsReportSearcher extends SalesReportSearcher<RefundsReport> {

    public RefundsReportSearcher(PeriodReportAdapter period) {
        super(RefundsReport.class, period);
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select(SalesSql.QTY_TIME + " AS creation_time", SalesSql.QTY_USER_NAME + " AS user_name",
                SalesSql.ITEM_NAME + " AS sales_item", SalesSql.PORTION_NAME + " AS `portion`", SalesSql.QTY + " AS quantity",
                SalesSql.VALUE + " AS total").where(SalesSql.QTY + " < 0");
        restrict(q, SalesSql.QTY_TIME);
        return q.orderBy(SalesSql.QTY_TIME + " DESC");
    }
}
