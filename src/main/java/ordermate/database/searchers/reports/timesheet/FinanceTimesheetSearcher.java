package ordermate.database.searchers.reports.timesheet;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.ObjectSearchFilter;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.users.User;

/** Searches timesheets by the day clocked on, user, department, and whether deleted users show. */
public class FinanceTimesheetSearcher extends PropertySearcher<FinanceTimesheet> {
    /** On the clock-in the Time In column shows: the edited one, else the one the POS recorded. */
    private final DateRangeSearchFilter tradingDayDateFilter = new DateRangeSearchFilter(FinanceTimesheet.Properties.TIME_IN, SQLDateType.DATE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            if (!hasSearchValue()) {
                return query;
            }
            DateRangeSearchFilter edited = new DateRangeSearchFilter(FinanceTimesheet.Properties.TIME_IN_MOD, SQLDateType.DATE);
            edited.setStart(getStart());
            edited.setEnd(getEnd());
            super.addQueryRestriction(query.group().group().isNull(FinanceTimesheet.Properties.TIME_IN_MOD));
            return edited.addQueryRestriction(query.endGroup().or().group()).endGroup().endGroup();
        }
    };
    private final MultiOptionSearchFilter userFilter = new MultiOptionSearchFilter(FinanceTimesheet.Properties.USER);
    private final MultiOptionSearchFilter departmentFilter = new MultiOptionSearchFilter(FinanceTimesheet.Properties.DEPARTMENT);
    /**
     * The "Show Deleted Users" box: with a value (ticked) timesheets of deleted users are listed too;
     * without one they are left out.
     */
    private final ObjectSearchFilter<Object> systemStateSearchFilter = new ObjectSearchFilter<Object>(User.Properties.ACTIVE) {
        @Override
        public ObjectQuery addQueryRestriction(ObjectQuery query) {
            return hasSearchValue() ? query : query.linkUsing(FinanceTimesheet.Properties.USER).not().equals(User.Properties.SYSTEM_STATE, "DELETED");
        }
    };

    public FinanceTimesheetSearcher() {
        super(FinanceTimesheet.class);
        addSearchFilter(tradingDayDateFilter);
        addSearchFilter(userFilter);
        addSearchFilter(departmentFilter);
        addSearchFilter(systemStateSearchFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(FinanceTimesheet.class).orderBy(FinanceTimesheet.Properties.TIME_IN);
    }

    public DateRangeSearchFilter getTradingDayDateFilter() {
        return tradingDayDateFilter;
    }

    public MultiOptionSearchFilter getUserFilter() {
        return userFilter;
    }

    public MultiOptionSearchFilter getDepartmentFilter() {
        return departmentFilter;
    }

    public ObjectSearchFilter<Object> getSystemStateSearchFilter() {
        return systemStateSearchFilter;
    }
}
