package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/** A sales searcher over menu items: adds menu profile, menu section, category and size filters. */
public abstract class ItemSearcher<T> extends SalesReportSearcher<T> {
    private final ObjectSearchFilter<InventoryProfile> profileFilter = new ObjectSearchFilter<InventoryProfile>(
            InventoryGroup.Properties.PROFILE);
    private final MultiOptionSearchFilter groupFilter = new MultiOptionSearchFilter(InventoryItem.Properties.MENU_GROUP);
    private final MultiOptionSearchFilter categoryFilter = new MultiOptionSearchFilter(InventoryItem.Properties.CATEGORY);
    private final MultiOptionSearchFilter sizeFilter = new MultiOptionSearchFilter(InventoryItemUnit.Properties.SIZE);

    protected ItemSearcher(Class<T> cls) {
        super(cls);
        init();
    }

    protected ItemSearcher(Class<T> cls, PeriodReportAdapter period) {
        super(cls, period);
        init();
    }

    private void init() {
        addSearchFilter(profileFilter);
        addSearchFilter(groupFilter);
        addSearchFilter(categoryFilter);
        addSearchFilter(sizeFilter);
    }

    public ObjectSearchFilter<InventoryProfile> getProfileFilter() {
        return profileFilter;
    }

    public MultiOptionSearchFilter getGroupFilter() {
        return groupFilter;
    }

    public MultiOptionSearchFilter getCategoryFilter() {
        return categoryFilter;
    }

    public MultiOptionSearchFilter getSizeFilter() {
        return sizeFilter;
    }

    /** The sales filters plus the menu item filters (aliases of {@link SalesSql#units()}). */
    protected ReportQuery restrictItems(ReportQuery q) {
        restrict(q, SalesSql.QTY_TIME);
        q.eq(SalesSql.PROFILE_ID, value(profileFilter));
        q.in(SalesSql.SECTION_ID, options(groupFilter));
        q.in(SalesSql.CATEGORY_ID, options(categoryFilter));
        q.in(SalesSql.SIZE_ID, options(sizeFilter));
        return q;
    }
}
