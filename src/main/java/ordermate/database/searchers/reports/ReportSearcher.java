package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.search.IRangedSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ordermate.database.reports.ReportQuery;
import ordermate.database.sales.itemfilter.TimeSearchFilter;

/**
 * A searcher whose rows are computed by a report query; the filters only hold the values the
 * query takes as parameters.
 */
public abstract class ReportSearcher<T> extends PropertySearcher<T> {

    protected ReportSearcher(Class<T> cls) {
        super(cls);
    }

    /** The report's SQL with every filter that has a value applied. */
    protected abstract ReportQuery createQuery();

    @Override
    @SuppressWarnings("unchecked")
    public List<T> search() {
        if (getPersistentClass() == Object[].class) {
            return (List<T>) createQuery().rows();
        }
        return createQuery().list(getPersistentClass());
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(getPersistentClass());
    }

    /** The report's SQL for search screens that run an object query (the filters are already in it). */
    @Override
    public ObjectQuery getObjectQuery() {
        return ObjectQuery.ofSql(createQuery().toInlineSql());
    }

    protected static boolean has(SearchFilterI f) {
        return f != null && f.hasSearchValue();
    }

    /** The value of a single-value filter, or null. */
    protected static Object value(ISingleValueSearchFilter<?> f) {
        return has(f) ? f.getSearchValue() : null;
    }

    /** The chosen options of a collection-valued filter (empty when none). */
    protected static Collection<?> options(ISingleValueSearchFilter<?> f) {
        Object v = value(f);
        if (v instanceof Collection) {
            return (Collection<?>) v;
        }
        return v == null ? Collections.emptyList() : Collections.singletonList(v);
    }

    protected static Date start(IRangedSearchFilter<?> f) {
        return has(f) ? (Date) f.getStart() : null;
    }

    protected static Date end(IRangedSearchFilter<?> f) {
        return has(f) ? (Date) f.getEnd() : null;
    }

    /** Applies a time-of-day filter to the given column. */
    protected static void time(ReportQuery q, String column, TimeSearchFilter f) {
        if (has(f)) {
            q.timeOfDay(column, f.getStart(), f.getEnd());
        }
    }
}
