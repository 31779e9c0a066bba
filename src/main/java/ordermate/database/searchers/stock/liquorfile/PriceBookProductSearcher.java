package ordermate.database.searchers.stock.liquorfile;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;

import ordermate.database.stock.liquorfile.PriceBookCategory;
import ordermate.database.stock.liquorfile.PriceBookDepartment;
import ordermate.database.stock.liquorfile.PriceBookGroup;
import ordermate.database.stock.liquorfile.PriceBookProduct;

/** Searches the liquor price book by description, group, department and category. */
public class PriceBookProductSearcher extends PropertySearcher<PriceBookProduct> {
    private final TextSearchFilter descriptionSearchFilter = new TextSearchFilter(PriceBookProduct.Properties.DESCRIPTION);
    private final ObjectSearchFilter<PriceBookGroup> groupSearchFilter = new ObjectSearchFilter<PriceBookGroup>(
            PriceBookProduct.Properties.PRICEBOOK_GROUP);
    private final ObjectSearchFilter<PriceBookDepartment> deptSearchFilter = new ObjectSearchFilter<PriceBookDepartment>(
            PriceBookProduct.Properties.PRICEBOOK_DEPARTMENT);
    private final ObjectSearchFilter<PriceBookCategory> catSearchFilter = new ObjectSearchFilter<PriceBookCategory>(
            PriceBookProduct.Properties.PRICEBOOK_CATEGORY);

    public PriceBookProductSearcher(Class<PriceBookProduct> cls) {
        super(cls);
        addSearchFilter(descriptionSearchFilter);
        addSearchFilter(groupSearchFilter);
        addSearchFilter(deptSearchFilter);
        addSearchFilter(catSearchFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(PriceBookProduct.class).orderBy(PriceBookProduct.Properties.DESCRIPTION);
    }

    public TextSearchFilter getDescriptionSearchFilter() {
        return descriptionSearchFilter;
    }

    public ObjectSearchFilter<PriceBookGroup> getGroupSearchFilter() {
        return groupSearchFilter;
    }

    public ObjectSearchFilter<PriceBookDepartment> getDeptSearchFilter() {
        return deptSearchFilter;
    }

    public ObjectSearchFilter<PriceBookCategory> getCatSearchFilter() {
        return catSearchFilter;
    }
}
