package ordermate.database.searchers.reports.hourlysales;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Hourly sales per menu category. */
public class HourlySalesByCategorySearcher extends HourlySalesReportSearcher {

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.units().select(SalesSql.CATEGORY_NAME + " AS label").groupBy(SalesSql.CATEGORY_ID);
    }
}
