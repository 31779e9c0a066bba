package norvavex.screens.reports.combos;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;

/**
 * A plain screen state titled Combos Sold Report, gated by the sales report permission, with no
 * behaviour of its own.
 */
public class ComboSoldReportState extends BasicNorvaVexState {
	
	public ComboSoldReportState() {
		super("Combos Sold Report", AllPermissions.ACCESS_SALES_REPORT, "View report on combos sold.");
	}
}
