package ordermate.database.searchers.unknown;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.sales.unknown.SalesUnknown;
import ordermate.database.sales.unknown.SalesUnknownType;

/**
 * Searches sales of unknown (unmatched) products by label, source, type, whether they have been
 * linked to a menu item, and whether they are synced (carry a master id).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SalesUnknownSearcher extends PropertySearcher<SalesUnknown> {
    private final ISingleValueSearchFilter<String> labelFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            SalesUnknown.Properties.LABEL);
    private final ISingleValueSearchFilter<String> sourceFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            SalesUnknown.Properties.SOURCE);
    private final ObjectSearchFilter<SalesUnknownType> typeFilter = new ObjectSearchFilter<SalesUnknownType>(
            SalesUnknown.Properties.TYPE);
    private final ObjectSearchFilter<Boolean> linkedFilter = new ObjectSearchFilter<Boolean>(SalesUnknown.Properties.LINKED_LABEL) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (getSearchValue() == null) {
                return query;
            }
            // linked means a POS id is set (SalesUnknown.getLinkedObject); the label is not stored
            return getSearchValue() ? query.not().isNull(SalesUnknown.Properties.POS_ID)
                    : query.isNull(SalesUnknown.Properties.POS_ID);
        }
    };
    private final ObjectSearchFilter<Boolean> syncFilter = new ObjectSearchFilter<Boolean>(SalesUnknown.Properties.MASTER_ID) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (getSearchValue() == null) {
                return query;
            }
            return getSearchValue() ? query.not().isNull(SalesUnknown.Properties.MASTER_ID)
                    : query.isNull(SalesUnknown.Properties.MASTER_ID);
        }
    };

    public SalesUnknownSearcher() {
        super(SalesUnknown.class);
        addSearchFilter(labelFilter);
        addSearchFilter(sourceFilter);
        addSearchFilter(typeFilter);
        addSearchFilter(linkedFilter);
        addSearchFilter(syncFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(SalesUnknown.class).orderBy(SalesUnknown.Properties.DATE, false);
    }

    public ISingleValueSearchFilter<String> getLabelFilter() {
        return labelFilter;
    }

    public ISingleValueSearchFilter<String> getSourceFilter() {
        return sourceFilter;
    }

    public ObjectSearchFilter<SalesUnknownType> getTypeFilter() {
        return typeFilter;
    }

    public ObjectSearchFilter<Boolean> getLinkedFilter() {
        return linkedFilter;
    }

    public ObjectSearchFilter<Boolean> getSyncFilter() {
        return syncFilter;
    }
}
