package au.com.ordermate.oquery.search.filter;

import au.com.ordermate.search.IRangedSearchFilter;

/**
 * A ranged criterion that narrows an object query.
 */
public interface IRangedQuerySearchFilter<V> extends IRangedSearchFilter<V>, QuerySearchFilter {
}
