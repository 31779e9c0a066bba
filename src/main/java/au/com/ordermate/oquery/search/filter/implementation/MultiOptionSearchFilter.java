package au.com.ordermate.oquery.search.filter.implementation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the rows whose property is one of the selected options; no selection adds no restriction.
 */
public class MultiOptionSearchFilter<T> extends SingleValueQuerySearchFilter<Collection<T>> {

    public MultiOptionSearchFilter(PropertiedObject.Property prop) {
        super(prop);
    }

    public List<T> getSelectedOptions() {
        Collection<T> value = getSearchValue();
        return value == null ? new ArrayList<T>() : new ArrayList<T>(value);
    }

    public void setSearchOptions(Collection<T> options) {
        setSearchValue(options == null ? null : new ArrayList<T>(options));
    }

    public void addSearchOptions(Collection<T> options) {
        List<T> all = getSelectedOptions();
        all.addAll(options);
        setSearchValue(all);
    }
}
