package au.com.ordermate.oquery.search.filter;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.search.SearchFilterI;

/**
 * A criterion that narrows an object query; it returns the query unchanged while it holds no value.
 */
public interface QuerySearchFilter extends SearchFilterI {

    ObjectQuery addQueryRestriction(ObjectQuery query);
}
