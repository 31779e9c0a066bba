/*
 * Timesheet screen with four tabs: an editable timesheet table, a detail report, a summary report
 * and a summary report by user. All four share one search state, and the reports also share the
 * table's action helper, so they filter and export the same timesheets.
 */
package norvavex.screens.reports.timesheet;

import ca.odell.glazedlists.BasicEventList;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.users.AllPermissions;

public class FinanceTimesheetState extends CompositeGuiState
{
    private TimesheetSearchState searchState;

    public FinanceTimesheetState()
    {
        super("Timesheets", AllPermissions.ACCESS_USERS_SCREEN, "Examine and modify timesheets");
        TimesheetTableState tableState = new TimesheetTableState(getSearchState());
        addTabbedSubState(tableState);
        addTabbedSubState(new TimesheetDetailReportState(getSearchState(), tableState.getActionHelper()));
        addTabbedSubState(new TimesheetSummaryReportState(getSearchState(), tableState.getActionHelper()));
        addTabbedSubState(new TimesheetSummaryReportByUserState(getSearchState(), tableState.getActionHelper()));
    }

    /**
     * Lazy creation means every getSearchState call in the constructor returns the same instance.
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
