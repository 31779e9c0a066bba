package au.com.ordermate.oquery.search.control;

import au.com.ordermate.search.SearchFilterI;

/**
 * A filter a configurable report offers, under the name its configuration stores.
 */
public interface SearchFilterControl {

    String getName();

    SearchFilterI getSearchFilter();
}
