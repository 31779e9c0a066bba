/*
 * Wraps a petty cash Jasper report provider, fed by the given searcher, as a report screen titled
 * "Petty Cash Entries Report" and guarded by the reconciliation permission.
 */
package norvavex.screens.reports.reconciliation.pettycash;

import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.reconciliation.pettycash.PettyCashJasperReportProvider;
import ordermate.database.reports.reconciliation.pettycash.PettyCashSearcher;
import ordermate.database.users.AllPermissions;

public class PettyCashJasperState extends JasperReportState
{
	public PettyCashJasperState(PettyCashSearcher searcher)
	{
		super(new PettyCashJasperReportProvider(searcher), "Petty Cash Entries Report", AllPermissions.MYTILLS_RECONCILIATION, "View Petty Cash Entries");
	}
}
