package ordermate.database.reports.reconciliation.pettycash;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.finance.Shift;
import ordermate.database.finance.reconciliation.entries.PettyCashEntry;

/** Petty cash entries by date and shift (the shift's name). */
public class PettyCashSearcher extends PropertySearcher<PettyCashEntry> {
    private final DateRangeSearchFilter dateRangeFilter = new DateRangeSearchFilter(PettyCashEntry.Properties.CREATED, SQLDateType.DATE);
    private final ObjectSearchFilter<Object> shiftFilter = new ObjectSearchFilter<Object>(PettyCashEntry.Properties.SHIFT) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query.linkUsing(PettyCashEntry.Properties.SHIFT)
                    .equals(Shift.Properties.LABEL, String.valueOf(getSearchValue())) : query;
        }
    };

    public PettyCashSearcher() {
        super(PettyCashEntry.class);
        addSearchFilter(dateRangeFilter);
        addSearchFilter(shiftFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(PettyCashEntry.class).orderBy(PettyCashEntry.Properties.CREATED, false);
    }

    public DateRangeSearchFilter getDateRangeFilter() {
        return dateRangeFilter;
    }

    public ObjectSearchFilter<Object> getShiftFilter() {
        return shiftFilter;
    }
}
