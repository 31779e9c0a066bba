package ordermate.database.searchers.reports.sales.bydaypart;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;

/** Sales by day part of each combo. */
public class ComboSalesByDayPartSearcher extends AbstractSalesByDayPartSearcher {

    @Override
    public String getSalesObjectName() {
        return "Combo";
    }

    @Override
    protected ReportQuery baseQuery() {
        return SalesSql.combos().select(SalesSql.COMBO_NAME + " AS label").groupBy(SalesSql.COMBO_ID);
    }

    @Override
    protected String quantity() {
        return SalesSql.COMBO_QTY;
    }
}
