package ordermate.database.searchers.reports.sales.bydaypart;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Sales by day part of each menu section. */
public class MenuSectionSalesByDayPartSearcher extends AbstractSalesByDayPartSearcher {

    @Override
    public String getSalesObjectName() {
        return "Menu Section";
    }

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.units().select(SalesSql.SECTION_NAME + " AS label").groupBy(SalesSql.SECTION_ID);
    }
}
