/*
 * Holds one sub-state, the daily reservation report, under the reservations view permission.
 */
package norvavex.screens.reports.reservation;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

public class ReservationState extends BasicNorvaVexState{
    
	public ReservationState(){
		super("Reservation",AllPermissions.VIEW_RESERVATIONS,"Reports for reservations.");
		addSubState(new DailyReservationState());
	}
}
