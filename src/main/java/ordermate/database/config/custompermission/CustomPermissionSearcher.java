package ordermate.database.config.custompermission;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.SingleValueQuerySearchFilter;

public class CustomPermissionSearcher extends PropertySearcher<CustomPermission> {

    private final SingleValueQuerySearchFilter<String> categoryFilter = new SingleValueQuerySearchFilter<String>(CustomPermission.Properties.CATEGORY);
    private final SingleValueQuerySearchFilter<String> permissionKeyFilter = new SingleValueQuerySearchFilter<String>(CustomPermission.Properties.PERMISSION_KEY);
    private int limit;

    public CustomPermissionSearcher() {
        super(CustomPermission.class);
        addSearchFilter(categoryFilter);
        addSearchFilter(permissionKeyFilter);
    }

    public SingleValueQuerySearchFilter<String> getCategoryFilter() {
        return categoryFilter;
    }

    public SingleValueQuerySearchFilter<String> getPermissionKeyFilter() {
        return permissionKeyFilter;
    }

    /** Caps the number of results (0 = no cap). */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public ObjectQuery getObjectQuery() {
        ObjectQuery q = super.getObjectQuery();
        return limit > 0 ? q.limit(limit) : q;
    }
}
