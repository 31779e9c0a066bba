/*
 * Builds the daily reservation report screen from a search tab and a Jasper report tab. Both tabs
 * share one ReservationsSearcher, so the day and time chosen in the search decide what the report
 * provider shows. The reservations view permission is passed to the parent.
 */
package norvavex.screens.reports.reservation;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.reservations.ReservationReportProvider;
import ordermate.database.reports.reservations.ReservationsSearcher;
import ordermate.database.users.AllPermissions;

/**
 * 
 * Reservation Reports
 *
 */
public class DailyReservationState extends CompositeGuiState{
    
	public DailyReservationState(){
		super("Daily Reservation Report",AllPermissions.VIEW_RESERVATIONS,"Reservations for a given day.");
		ReservationsSearcher searcher = new ReservationsSearcher();
		
		ReservationsReportSearchState searchState = new ReservationsReportSearchState(searcher);
				
		JasperReportState reportState = new JasperReportState(new ReservationReportProvider(searcher),
				"Report", null,"View Report for selected search values.");
		
		addTabbedSubState(searchState);
		addTabbedSubState(reportState);
		
	}
}
