package au.com.ordermate.oquery.search.filter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.SearchFilterI;

/**
 * Holds the searched class and the filters; search() runs the query getObjectQuery() builds.
 * An inactive searcher finds nothing.
 */
public abstract class AbstractSearcher<T> implements ObjectQuerySearcher<T> {

    private final Class<T> persistentClass;
    private final List<SearchFilterI> filters = new CopyOnWriteArrayList<>();
    private boolean active = true;

    protected AbstractSearcher(Class<T> persistentClass) {
        this.persistentClass = persistentClass;
    }

    public Class<T> getPersistentClass() {
        return persistentClass;
    }

    public void addSearchFilter(SearchFilterI filter) {
        filters.add(filter);
    }

    public void removeSearchFilter(SearchFilterI filter) {
        filters.remove(filter);
    }

    public List<SearchFilterI> getUnmodifiableFilters() {
        return Collections.unmodifiableList(filters);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List search() {
        if (!isActive()) {
            return Collections.emptyList();
        }
        return PersistenceManager.getObjectList(getPersistentClass(), getObjectQuery().toString());
    }
}
