package au.com.ordermate.oquery.search.filter.implementation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.filter.QuerySearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.ISingleValueSearchFilter;

/**
 * Applies a filter on a related class: either through a path of foreign keys from the searched
 * class (a unit's item's category), or through a child list (a stock item's suppliers).
 */
public class ObjectJoinSearchFilter implements QuerySearchFilter, ISingleValueSearchFilter<Object> {

    private final PropertiedObject.Property[] joinPath;
    private final PropertiedObject.Property listProperty;
    private final SingleValueQuerySearchFilter inner;

    public ObjectJoinSearchFilter(PropertiedObject.Property[] joinPath, SingleValueQuerySearchFilter inner) {
        this.joinPath = joinPath;
        this.listProperty = null;
        this.inner = inner;
    }

    public ObjectJoinSearchFilter(MultiOptionSearchFilter inner, PropertiedObject.Property listProperty,
                                  PropertiedObject.Property joinProperty) {
        this.joinPath = new PropertiedObject.Property[0];
        this.listProperty = listProperty;
        this.inner = inner;
        inner.setProperty(joinProperty);
    }

    public List<PropertiedObject.Property> getListOfPropertyJoinPath() {
        List<PropertiedObject.Property> path = new ArrayList<>(Arrays.asList(joinPath));
        if (listProperty != null) {
            path.add(listProperty);
        }
        return path;
    }

    public ObjectQuery addQueryRestriction(ObjectQuery query) {
        if (!inner.hasSearchValue()) {
            return query;
        }
        if (listProperty != null) {
            return query.whereFunction(JoinSupport.childList(listProperty, inner));
        }
        return query.whereFunction(JoinSupport.foreignKeyPath(joinPath, 0, inner));
    }

    public Object getSearchValue() {
        return inner.getSearchValue();
    }

    public void setSearchValue(Object value) {
        inner.setSearchValue(value);
    }

    public boolean hasSearchValue() {
        return inner.hasSearchValue();
    }

    public void clearSearch() {
        inner.clearSearch();
    }

    public PropertiedObject.Property getProperty() {
        return inner.getProperty();
    }

    public void setProperty(PropertiedObject.Property prop) {
        inner.setProperty(prop);
    }
}
