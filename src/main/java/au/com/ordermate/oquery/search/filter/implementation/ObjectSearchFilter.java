package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the rows whose property is the chosen object (or value).
 */
public class ObjectSearchFilter<V> extends SingleValueQuerySearchFilter<V> {

    public ObjectSearchFilter(PropertiedObject.Property prop) {
        super(prop);
    }
}
