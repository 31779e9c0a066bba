package au.com.ordermate.search.abstracts;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;

/**
 * Holds the property and the value of a single-value criterion and tells listeners when the value
 * changes. An empty string or an empty collection counts as no value.
 */
public abstract class SingleValueSearchFilter<V> implements ISingleValueSearchFilter<V> {

    public static final String SEARCH_VALUE = "searchValue";

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private PropertiedObject.Property property;
    private V searchValue;

    protected SingleValueSearchFilter(PropertiedObject.Property property) {
        this.property = property;
    }

    public V getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(V value) {
        V old = searchValue;
        searchValue = value;
        changes.firePropertyChange(SEARCH_VALUE, old, value);
    }

    public boolean hasSearchValue() {
        Object value = getSearchValue();
        if (value instanceof String) {
            return ((String) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        return value != null;
    }

    public void clearSearch() {
        setSearchValue(null);
    }

    public PropertiedObject.Property getProperty() {
        return property;
    }

    public void setProperty(PropertiedObject.Property prop) {
        property = prop;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changes.removePropertyChangeListener(listener);
    }
}
