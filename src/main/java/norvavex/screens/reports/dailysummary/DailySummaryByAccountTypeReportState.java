/*
 * Groups the summary and by-location Jasper reports as tabs, both with their searchers set to
 * group by account type.
 */
package norvavex.screens.reports.dailysummary;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.users.Permission;

public class DailySummaryByAccountTypeReportState extends CompositeGuiState {

	/**
	 * Field initializers run after super(...) returns, so getAccessPermission() is called only
	 * after the superclass has received the constructor's permission.
	 */
	private JasperReportState summaryState = new DailySummaryTotalReportState(getAccessPermission(), false);
	private JasperReportState byLocationState = new DailySummaryByLocationReportState(getAccessPermission(), false);

	public DailySummaryByAccountTypeReportState(Permission permission) {
		super("By Account Type", permission, "View a daily itemised summary report sorted by account type");

		addTabbedSubState(summaryState);
		addTabbedSubState(byLocationState);
	}
}
