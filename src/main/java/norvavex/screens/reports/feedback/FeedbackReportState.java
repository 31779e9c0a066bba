/*
 * Builds a "Feedback" report screen, gated by the sales-report permission, with one tab: the
 * feedback table, under that same permission.
 */
package norvavex.screens.reports.feedback;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

public class FeedbackReportState extends CompositeGuiState {

	public FeedbackReportState(){
		super("Feedback",AllPermissions.ACCESS_SALES_REPORT,"View Feedback from customers.");
		
		addTabbedSubState(new FeedbackTableState(AllPermissions.ACCESS_SALES_REPORT));

		
		
	}
	
	
	
	
}
