package au.com.ordermate.search;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * One search criterion, bound to a property of the searched class.
 */
public interface SearchFilterI {

    boolean hasSearchValue();

    void clearSearch();

    PropertiedObject.Property getProperty();

    void setProperty(PropertiedObject.Property prop);
}
