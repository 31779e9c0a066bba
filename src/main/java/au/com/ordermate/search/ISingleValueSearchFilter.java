package au.com.ordermate.search;

/**
 * A criterion holding one value (which may itself be a collection of options).
 */
public interface ISingleValueSearchFilter<V> extends SearchFilterI {

    V getSearchValue();

    void setSearchValue(V value);
}
