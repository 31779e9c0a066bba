/*
 * Jasper report state, requiring ACCESS_USERS_SCREEN, that shows an overall summary of timesheets.
 * Its provider is built on the shared TimesheetSearchState's searcher, so it reports on the same
 * criteria set in the search panel. The state adds its actions through the shared
 * TimesheetActionHelper during the first init only.
 */
package norvavex.screens.reports.timesheet;

import ca.odell.glazedlists.BasicEventList;

import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.reports.timesheet.TimesheetsSummaryReportProvider;
import ordermate.database.users.AllPermissions;

public class TimesheetSummaryReportState extends JasperReportState
{
	private TimesheetSearchState searchState;
	private TimesheetsSummaryReportProvider reportProvider;
	private TimesheetActionHelper actionHelper;
	
	public TimesheetSummaryReportState(TimesheetSearchState timesheetSearchState, TimesheetActionHelper actionHelper)
	{
		super(null, "Summary Report", AllPermissions.ACCESS_USERS_SCREEN, "Show summary report of Timesheets.");
		
		searchState = timesheetSearchState;
		this.actionHelper = actionHelper;
        // The provider holds the searcher itself rather than a copy of the criteria, so it follows
        // later changes made in the search panel.
        reportProvider = new TimesheetsSummaryReportProvider(timesheetSearchState.getSearcher());
        setReportProvider(reportProvider);
        setNoResultText("There are no results for the report criteria or " +
        				"there are no users in the system with a Payroll ID.");
	}
	
	protected void init()
	{
		super.init();
		if (isFirstRun())
		{
			actionHelper.addStateSpecificActions(this);
		}
	}

	/**
	 * Returns the search state passed to the constructor; a new state over an empty list is
	 * created lazily only when that field is null.
	 */
	public TimesheetSearchState getSearchState()
	{
		if (searchState == null)
		{
			searchState = new TimesheetSearchState(new BasicEventList<FinanceTimesheet>());
		}
		
		return searchState;
	}

}
