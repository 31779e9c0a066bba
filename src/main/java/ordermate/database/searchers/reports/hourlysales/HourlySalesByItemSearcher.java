package ordermate.database.searchers.reports.hourlysales;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Hourly sales per menu item unit. */
public class HourlySalesByItemSearcher extends HourlySalesReportSearcher {

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.units().select("CONCAT_WS(' ', " + SalesSql.ITEM_NAME + ", " + SalesSql.SIZE_NAME + ") AS label")
                .groupBy(SalesSql.ITEM_UNIT_ID);
    }
}
