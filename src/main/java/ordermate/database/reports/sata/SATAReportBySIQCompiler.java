package ordermate.database.reports.sata;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;

import java.util.Date;

import ordermate.database.hardware.Terminal;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/**
 * Sales against takings where sales are the item quantities entered each day (at their prices)
 * rather than the account totals, optionally for some sales locations only.
 */
public class SATAReportBySIQCompiler extends SATAReportCompiler {
    private final MultiOptionSearchFilter salesLocationFilter = new MultiOptionSearchFilter(Terminal.Properties.SALES_LOCATION);

    public static SATAReportBySIQCompiler getMonthCompiler(Date date) {
        SATAReportBySIQCompiler compiler = new SATAReportBySIQCompiler();
        compiler.setMonth(date);
        return compiler;
    }

    public MultiOptionSearchFilter getSalesLocationFilter() {
        return salesLocationFilter;
    }

    @Override
    protected ReportQuery salesQuery() {
        ReportQuery q = SalesSql.units().select("DATE(" + SalesSql.TRADING_DAY_DATE + ") AS day", "SUM(" + SalesSql.VALUE + ") AS total")
                .days(SalesSql.TRADING_DAY_DATE, getStart(), getEnd());
        if (salesLocationFilter.hasSearchValue()) {
            q.in(SalesSql.SALES_LOCATION_ID, salesLocationFilter.getSelectedOptions());
        }
        return q.groupBy("day");
    }

    @Override
    protected ReportQuery takingsQuery() {
        ReportQuery q = super.takingsQuery();
        if (salesLocationFilter.hasSearchValue()) {
            q.in(SalesSql.SALES_LOCATION_ID, salesLocationFilter.getSelectedOptions());
        }
        return q;
    }
}
