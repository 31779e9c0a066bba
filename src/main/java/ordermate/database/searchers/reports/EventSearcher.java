package ordermate.database.searchers.reports;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.TextSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;

import ordermate.database.misc.EventLogRecord;
import ordermate.database.sales.itemfilter.TimeSearchFilter;

/** Searches the event log by date, time of day, text, user, terminal, shift and event type. */
@SuppressWarnings({"unchecked", "rawtypes"})
public class EventSearcher extends PropertySearcher<EventLogRecord> {
    private final DateRangeSearchFilter dateRangeFilter = new DateRangeSearchFilter(EventLogRecord.Properties.EVENT_DATE, SQLDateType.DATE);
    private final TimeSearchFilter timeRangeFilter = new TimeSearchFilter(EventLogRecord.Properties.EVENT_TIME);
    private final ISingleValueSearchFilter<String> eventLogTextFilter = (ISingleValueSearchFilter) new TextSearchFilter(
            EventLogRecord.Properties.MESSAGE);
    private final MultiOptionSearchFilter userFilter = new MultiOptionSearchFilter(EventLogRecord.Properties.USER);
    private final MultiOptionSearchFilter terminalFilter = new MultiOptionSearchFilter(EventLogRecord.Properties.TERMINAL);
    private final MultiOptionSearchFilter shiftFilter = new MultiOptionSearchFilter(EventLogRecord.Properties.SHIFT);
    private final MultiOptionSearchFilter eventTypeFilter = new MultiOptionSearchFilter(EventLogRecord.Properties.TYPE);

    public EventSearcher() {
        super(EventLogRecord.class);
        addSearchFilter(dateRangeFilter);
        addSearchFilter(timeRangeFilter);
        addSearchFilter(eventLogTextFilter);
        addSearchFilter(userFilter);
        addSearchFilter(terminalFilter);
        addSearchFilter(shiftFilter);
        addSearchFilter(eventTypeFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(EventLogRecord.class).orderBy(EventLogRecord.Properties.EVENT_DATE, false)
                .orderBy(EventLogRecord.Properties.EVENT_TIME, false);
    }

    public DateRangeSearchFilter getDateRangeFilter() {
        return dateRangeFilter;
    }

    public TimeSearchFilter getTimeRangeFilter() {
        return timeRangeFilter;
    }

    public ISingleValueSearchFilter<String> getEventLogTextFilter() {
        return eventLogTextFilter;
    }

    public MultiOptionSearchFilter getUserFilter() {
        return userFilter;
    }

    public MultiOptionSearchFilter getTerminalFilter() {
        return terminalFilter;
    }

    public MultiOptionSearchFilter getShiftFilter() {
        return shiftFilter;
    }

    public MultiOptionSearchFilter getEventTypeFilter() {
        return eventTypeFilter;
    }
}
