/*
 * Groups a petty cash table tab and a Jasper report tab that share the table's searcher, so both
 * use the same date and shift filters.
 */
package norvavex.screens.reports.reconciliation.pettycash;

import norvavex.adminkit.state.CompositeGuiState;

public class PettyCashReportState extends CompositeGuiState
{
	public PettyCashReportState()
	{
		super("Petty Cash Report", null, "View Petty Cash Entries");
		PettyCashReportTableState tableState = new PettyCashReportTableState();
		addTabbedSubState(tableState);
		addTabbedSubState(new PettyCashJasperState(tableState.getSearcher()));
	}
}
