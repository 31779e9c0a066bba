package au.com.ordermate.oquery.search;

import java.util.List;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.search.SearchFilterI;

/**
 * Searches objects of one persistent class: a base query narrowed by every filter that holds a
 * value.
 */
public interface ObjectQuerySearcher<T> {

    List<T> search();

    ObjectQuery getObjectQuery();

    Class<T> getPersistentClass();

    void addSearchFilter(SearchFilterI filter);

    void removeSearchFilter(SearchFilterI filter);
}
