/*
 * Jasper report state, requiring ACCESS_USERS_SCREEN, that summarises timesheets split by user.
 * Its provider wraps the searcher of the shared TimesheetSearchState, so the report uses the same
 * filters as the timesheet table. State-specific actions come from the shared
 * TimesheetActionHelper.
 */
package norvavex.screens.reports.timesheet;

import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.timesheet.TimesheetSummaryReportByUserProvider;
import ordermate.database.users.AllPermissions;

public class TimesheetSummaryReportByUserState extends JasperReportState
{
	private TimesheetSummaryReportByUserProvider reportProvider;
	private TimesheetActionHelper actionHelper;
	
	public TimesheetSummaryReportByUserState(TimesheetSearchState timesheetSearchState, TimesheetActionHelper actionHelper)
	{
		super(null, "Summary Report By User", AllPermissions.ACCESS_USERS_SCREEN, "Show summary report of Timesheets, split by user.");
        reportProvider = new TimesheetSummaryReportByUserProvider(timesheetSearchState.getSearcher());
        setReportProvider(reportProvider);
		this.actionHelper = actionHelper;
        setNoResultText("There are no results for the report criteria or there are no users in the system with a Payroll ID.");
	}
	
	protected void init()
	{
		super.init();
		// The isFirstRun guard means the helper's actions are added on the first init only, not
		// again on later inits.
		if (isFirstRun())
		{
			actionHelper.addStateSpecificActions(this);
		}
	}
}
