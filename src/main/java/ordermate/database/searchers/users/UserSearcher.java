package ordermate.database.searchers.users;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;

/** Searches users (or a user subclass) by first name, last name and permission group. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserSearcher<T> extends PropertySearcher<T> {
    private final ISingleValueSearchFilter<String> firstNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            User.Properties.FIRST_NAME);
    private final ISingleValueSearchFilter<String> lastNameFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            User.Properties.LAST_NAME);
    private final ObjectSearchFilter<PermissionGroup> permissionGroupFilter = new ObjectSearchFilter<PermissionGroup>(
            User.Properties.PERMISSION_GROUP);

    public UserSearcher(Class<T> cls) {
        super(cls);
        addSearchFilter(firstNameFilter);
        addSearchFilter(lastNameFilter);
        addSearchFilter(permissionGroupFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return super.getBaseQuery().orderBy(User.Properties.FIRST_NAME).orderBy(User.Properties.LAST_NAME);
    }

    public ISingleValueSearchFilter<String> getFirstNameFilter() {
        return firstNameFilter;
    }

    public ISingleValueSearchFilter<String> getLastNameFilter() {
        return lastNameFilter;
    }

    public ObjectSearchFilter<PermissionGroup> getPermissionGroupFilter() {
        return permissionGroupFilter;
    }
}
