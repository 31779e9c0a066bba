package ordermate.database.searchers.reports.sales.general;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.sales.general.OptionSoldReport;
import ordermate.database.searchers.reports.SalesReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/** Quantity and value of each option sold, by option group. */
public class OptionSoldReportSearcher extends SalesReportSearcher<OptionSoldReport> {
    private final MultiOptionSearchFilter optionGroupFilter = new MultiOptionSearchFilter(InventoryOption.Properties.OPTION_GROUP);
    private final MultiOptionSearchFilter sizeFilter = new MultiOptionSearchFilter(InventoryOptionGroup.Properties.SIZE);
    private final ObjectSearchFilter<String> textFilter = new ObjectSearchFilter<String>(InventoryOption.Properties.LABEL);

    public OptionSoldReportSearcher(PeriodReportAdapter period) {
        super(OptionSoldReport.class, period);
        addSearchFilter(optionGroupFilter);
        addSearchFilter(sizeFilter);
        addSearchFilter(textFilter);
    }

    public MultiOptionSearchFilter getOptionGroupFilter() {
        return optionGroupFilter;
    }

    public MultiOptionSearchFilter getSizeFilter() {
        return sizeFilter;
    }

    public ObjectSearchFilter<String> getTextFilter() {
        return textFilter;
    }

    @Override
    protected ReportQuery createQuery() {
        ReportQuery q = SalesSql.options().select(SalesSql.OPTION_GROUP_NAME + " AS option_group_name",
                SalesSql.OPTION_GROUP_SIZE + " AS option_group_size", SalesSql.OPTION_ID + " AS option_id",
                SalesSql.OPTION_NAME + " AS option_name", "SUM(" + SalesSql.QTY + ") AS quantity",
                "SUM(" + SalesSql.COMPONENT_VALUE + ") / NULLIF(SUM(" + SalesSql.QTY + "), 0) AS average_price",
                "SUM(" + SalesSql.COMPONENT_VALUE + ") AS sales_value");
        restrict(q, SalesSql.QTY_TIME);
        q.in(SalesSql.OPTION_GROUP_ID, options(optionGroupFilter));
        q.in(SalesSql.OPTION_GROUP_SIZE_ID, options(sizeFilter));
        Object text = value(textFilter);
        if (text != null && !text.toString().isEmpty()) {
            q.where(SalesSql.OPTION_NAME + " LIKE ?", "%" + text + "%");
        }
        return q.groupBy(SalesSql.OPTION_ID).orderBy("option_group_name", "option_name");
    }
}
