package ordermate.database.searchers.reports.sales.bydaypart;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Sales by day part of each item. */
public class ItemSalesByDayPartSearcher extends AbstractSalesByDayPartSearcher {

    @Override
    public String getSalesObjectName() {
        return "Item";
    }

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.units().select("CONCAT_WS(' ', " + SalesSql.ITEM_NAME + ", " + SalesSql.SIZE_NAME + ") AS label")
                .groupBy(SalesSql.ITEM_UNIT_ID);
    }
}
