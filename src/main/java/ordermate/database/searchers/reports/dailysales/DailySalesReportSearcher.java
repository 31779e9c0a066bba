package ordermate.database.searchers.reports.dailysales;

import java.util.List;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.dailysales.DailySalesReport;
import ordermate.database.searchers.reports.SalesReportSearcher;

/** Sales and number of sales (trade volume) per half hour of the chosen trading day. */
public class DailySalesReportSearcher extends SalesReportSearcher<DailySalesReport> {

    public DailySalesReportSearcher() {
        super(DailySalesReport.class);
    }

    static String halfHour(String time) {
        return "FROM_UNIXTIME(FLOOR(UNIX_TIMESTAMP(" + time + ") / 1800) * 1800)";
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select(halfHour(SalesSql.QTY_TIME) + " AS start_time", "SUM(" + SalesSql.VALUE + ") AS sales",
                "COUNT(DISTINCT " + SalesSql.ACCOUNT_ID + ") AS trade_volume");
        restrict(q, SalesSql.QTY_TIME);
        return q.groupBy("start_time").orderBy("start_time");
    }

    /** Patrons of the accounts opened in each half hour (start_time, patrons). */
    List<Object[]> searchPatrons() {
        ReportQuery q = SalesSql.accounts().select(halfHour(SalesSql.ACCOUNT_TIME) + " AS start_time",
                "SUM(" + SalesSql.PATRONS + ") AS patrons");
        restrict(q, SalesSql.ACCOUNT_TIME);
        return q.groupBy("start_time").rows();
    }
}
