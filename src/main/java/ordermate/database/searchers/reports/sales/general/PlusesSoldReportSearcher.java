package ordermate.database.searchers.reports.sales.general;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.general.PlusesSoldReport;
import ordermate.database.searchers.reports.SalesReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/** Quantity and value of each plus (add) sold, by plus group. */
public class PlusesSoldReportSearcher extends SalesReportSearcher<PlusesSoldReport> {
    private final MultiOptionSearchFilter addGroupFilter = new MultiOptionSearchFilter(InventoryAdd.Properties.ADD_GROUP);
    private final MultiOptionSearchFilter sizeFilter = new MultiOptionSearchFilter(InventoryAddGroup.Properties.SIZE);
    private final ObjectSearchFilter<String> textFilter = new ObjectSearchFilter<String>(InventoryAdd.Properties.LABEL);

    public PlusesSoldReportSearcher(PeriodReportAdapter period) {
        super(PlusesSoldReport.class, period);
        addSearchFilter(addGroupFilter);
        addSearchFilter(sizeFilter);
        addSearchFilter(textFilter);
    }

    public MultiOptionSearchFilter getAddGroupFilter() {
        return addGroupFilter;
    }

    public MultiOptionSearchFilter getSizeFilter() {
        return sizeFilter;
    }

    public ObjectSearchFilter<String> getTextFilter() {
        return textFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.adds().select(SalesSql.ADD_GROUP_NAME + " AS plus_group_name",
                SalesSql.ADD_GROUP_SIZE + " AS plus_group_size", SalesSql.ADD_ID + " AS plus_id", SalesSql.ADD_NAME + " AS plus_name",
                "SUM(" + SalesSql.QTY + ") AS quantity",
                "SUM(" + SalesSql.COMPONENT_VALUE + ") / NULLIF(SUM(" + SalesSql.QTY + "), 0) AS average_price",
                "SUM(" + SalesSql.COMPONENT_VALUE + ") AS total_price");
        restrict(q, SalesSql.QTY_TIME);
        q.in(SalesSql.ADD_GROUP_ID, options(addGroupFilter));
        q.in(SalesSql.ADD_GROUP_SIZE_ID, options(sizeFilter));
        Object text = value(textFilter);
        if (text != null && !text.toString().isEmpty()) {
            q.where(SalesSql.ADD_NAME + " LIKE ?", "%" + text + "%");
        }
        return q.groupBy(SalesSql.ADD_NAME).orderBy("plus_group_name", "plus_name");
    }
}
