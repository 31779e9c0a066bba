package ordermate.database.searchers.reports.hourlysales;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Hourly sales per user who entered the sale. */
public class HourlySalesByUserSearcher extends HourlySalesReportSearcher {

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.units().select(SalesSql.QTY_USER_NAME + " AS label").groupBy(SalesSql.QTY_USER_ID);
    }
}
