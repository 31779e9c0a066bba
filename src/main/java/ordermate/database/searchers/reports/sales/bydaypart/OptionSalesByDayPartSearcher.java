package ordermate.database.searchers.reports.sales.bydaypart;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Sales by day part of each option. */
public class OptionSalesByDayPartSearcher extends AbstractSalesByDayPartSearcher {

    @Override
    public String getSalesObjectName() {
        return "Option";
    }

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.options().select(SalesSql.OPTION_NAME + " AS label").groupBy(SalesSql.OPTION_ID);
    }

    @Override
    protected String value(boolean includeTax) {
        return includeTax ? SalesSql.COMPONENT_VALUE : SalesSql.COMPONENT_VALUE_EX;
    }
}
