package au.com.ordermate.oquery.search.filter.abstracts;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;

/**
 * Shows one side of another filter as a single-value filter; subclasses say how the value is read
 * and written, the property comes from the adapted filter.
 */
public abstract class SingleValueSearchAdapter<V> implements ISingleValueSearchFilter<V> {

    private final SearchFilterI adapted;

    protected SingleValueSearchAdapter(SearchFilterI adapted) {
        this.adapted = adapted;
    }

    public boolean hasSearchValue() {
        return getSearchValue() != null;
    }

    public void clearSearch() {
        setSearchValue(null);
    }

    public PropertiedObject.Property getProperty() {
        return adapted.getProperty();
    }

    public void setProperty(PropertiedObject.Property prop) {
        adapted.setProperty(prop);
    }
}
