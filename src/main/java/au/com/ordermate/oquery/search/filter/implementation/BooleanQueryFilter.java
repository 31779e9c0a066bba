package au.com.ordermate.oquery.search.filter.implementation;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Keeps the rows whose flag property has the chosen value; no choice keeps all rows.
 */
public class BooleanQueryFilter extends SingleValueQuerySearchFilter<Boolean> {

    public BooleanQueryFilter(PropertiedObject.Property prop) {
        super(prop);
    }
}
