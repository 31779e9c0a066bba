package ordermate.database.searchers.reports.weekdaysales;

import java.util.List;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.searchers.reports.SalesReportSearcher;

/** Sales per weekday, hour and trading day over the searched range. */
public class WeekdaySalesByHourReportSearcher extends SalesReportSearcher<WeekdaySalesByHourReportSummary> {

    public WeekdaySalesByHourReportSearcher() {
        super(WeekdaySalesByHourReportSummary.class);
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.units().select("WEEKDAY(" + SalesSql.TRADING_DAY_DATE + ") AS weekday",
                "HOUR(" + SalesSql.QTY_TIME + ") AS hour", "DATE(" + SalesSql.TRADING_DAY_DATE + ") AS day",
                "SUM(" + SalesSql.VALUE + ") AS sales");
        restrict(q, SalesSql.QTY_TIME);
        return q.groupBy("weekday", "hour", "day");
    }

    /** Rows of (weekday 0 = Monday, hour, trading day, sales). */
    List<Object[]> searchRows() {
        return createQuery().rows();
    }

    /** The summaries of the compiler; use {@link WeekdaySalesByHourReportCompiler#compileResults()}. */
    @Override
    public List<WeekdaySalesByHourReportSummary> search() {
        return new WeekdaySalesByHourReportCompiler(this).compileResults();
    }
}
