/*
 * Search over CustomPermission objects that uses a CustomPermissionSearcher and adds setCategory
 * so callers can narrow results to one category.
 */
package norvavex.screens.setup.configuration.advanced.custompermission;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.config.custompermission.CustomPermission;
import ordermate.database.config.custompermission.CustomPermissionSearcher;

/**
 * Defines a search for CustomPermission objects, which can naturally filter by category
 */
public class CustomPermissionSearch extends ObjectPropertySearch<CustomPermission> {
    public CustomPermissionSearch() {
        super(CustomPermission.class);
    }

    @Override
    protected ObjectQuerySearcher<CustomPermission> constructPropertySearcher() {
        return new CustomPermissionSearcher();
    }

    /**
     * The cast relies on getPropertySearcher returning the CustomPermissionSearcher built by
     * constructPropertySearcher.
     */
    public void setCategory(String category) {
        ((CustomPermissionSearcher) getPropertySearcher()).getCategoryFilter().setSearchValue(category);
    }
}
