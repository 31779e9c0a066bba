package ordermate.database.searchers.reports.sales.bydaypart;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Sales by day part of each plus. */
public class PlusSalesByDayPartSearcher extends AbstractSalesByDayPartSearcher {

    @Override
    public String getSalesObjectName() {
        return "Plus";
    }

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.adds().select(SalesSql.ADD_NAME + " AS label").groupBy(SalesSql.ADD_NAME);
    }

    @Override
    protected String value(boolean includeTax) {
        return includeTax ? SalesSql.COMPONENT_VALUE : SalesSql.COMPONENT_VALUE_EX;
    }
}
