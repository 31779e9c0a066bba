package ordermate.database.reports.reservations;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.sales.reservation.Reservation;

/** Printable reservations of a day. */
public class ReservationReportProvider extends SearcherReportProvider<Reservation> {

    public ReservationReportProvider(ReservationsSearcher searcher) {
        super(searcher, "Reservations");
        column(Reservation.Properties.DATE, "Date", false);
        column(Reservation.Properties.TIME, "Time", false);
        column(Reservation.Properties.CUSTOMER, "Customer", false);
        column(Reservation.Properties.NUM_PATRONS, "Patrons", true);
        column(Reservation.Properties.SECTION, "Section", false);
        column(Reservation.Properties.TABLES, "Tables", false);
        column(Reservation.Properties.COMMENTS, "Comments", false);
    }
}
