package ordermate.database.searchers.reports.hourlysales;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Hourly sales per menu section. */
public class HourlySalesBySectionSearcher extends HourlySalesReportSearcher {

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.units().select(SalesSql.SECTION_NAME + " AS label").groupBy(SalesSql.SECTION_ID);
    }
}
