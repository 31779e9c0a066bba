package ordermate.database.reports.reservations;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.PropertySearcher;
import au.com.ordermate.oquery.search.filter.implementation.DateRangeSearchFilter;

import ordermate.database.sales.itemfilter.TimeSearchFilter;
import ordermate.database.sales.reservation.Reservation;

/** Reservations by day and time of day, in time order. */
public class ReservationsSearcher extends PropertySearcher<Reservation> {
    private final DateRangeSearchFilter dateSearchFilter = new DateRangeSearchFilter(Reservation.Properties.DATE, SQLDateType.DATE);
    private final TimeSearchFilter timeFilter = new TimeSearchFilter(Reservation.Properties.TIME);

    public ReservationsSearcher() {
        super(Reservation.class);
        addSearchFilter(dateSearchFilter);
        addSearchFilter(timeFilter);
    }

    @Override
    protected ObjectQuery getBaseQuery() {
        return Query.select(Reservation.class).not().equals(Reservation.Properties.SYSTEM_STATE, "DELETED").orderBy(Reservation.Properties.DATE)
                .orderBy(Reservation.Properties.TIME);
    }

    public DateRangeSearchFilter getDateSearchFilter() {
        return dateSearchFilter;
    }

    public TimeSearchFilter getTimeFilter() {
        return timeFilter;
    }
}
