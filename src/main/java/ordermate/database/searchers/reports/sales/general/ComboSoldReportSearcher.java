package ordermate.database.searchers.reports.sales.general;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;

import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.general.ComboSoldReport;
import ordermate.database.searchers.reports.ItemSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/** The items sold inside combos, per combo and item unit, with the combo discount and cost. */
public class ComboSoldReportSearcher extends ItemSearcher<ComboSoldReport> {
    private final MultiOptionSearchFilter comboFilter = new MultiOptionSearchFilter(InventoryCombo.Properties.ID);

    public ComboSoldReportSearcher(PeriodReportAdapter period) {
        super(ComboSoldReport.class, period);
        addSearchFilter(comboFilter);
    }

    public MultiOptionSearchFilter getComboFilter() {
        return comboFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.comboUnits().select(SalesSql.COMBO_NAME + " AS combo_name", SalesSql.COMBO_TYPE + " AS combo_type",
                SalesSql.ITEM_NAME + " AS item_name", SalesSql.SIZE_NAME + " AS item_size", SalesSql.PORTION_NAME + " AS `portion`",
                "SUM(" + SalesSql.QTY + ") AS items_sold", "SUM(" + SalesSql.VALUE + ") / NULLIF(SUM(" + SalesSql.QTY + "), 0) AS unit_price",
                "SUM(" + SalesSql.COMBO_DISCOUNT + ") AS discount", "SUM(" + SalesSql.COST + ") AS cogs",
                "SUM(" + SalesSql.COST + ") / NULLIF(SUM(" + SalesSql.VALUE_EX + "), 0) AS cogs_percentage");
        restrictItems(q);
        q.in(SalesSql.COMBO_ID, options(comboFilter));
        return q.groupBy(SalesSql.COMBO_ID, SalesSql.ITEM_UNIT_ID).orderBy("combo_name", "item_name");
    }
}
