package au.com.ordermate.search.searchfield.java;

/**
 * Where a field built from a property filters: in the database query, or in memory on the loaded
 * list.
 */
public enum SearchType {
    QUERY, EVENTLIST_FILTER
}
