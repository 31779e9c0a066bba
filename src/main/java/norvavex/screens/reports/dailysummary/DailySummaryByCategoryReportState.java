/*
 * Groups the summary and by-location Jasper reports as tabs, both with their searchers set to
 * group by category.
 */
package norvavex.screens.reports.dailysummary;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.users.Permission;

public class DailySummaryByCategoryReportState extends CompositeGuiState {
	
	/**
	 * Field initializers run after super(...) returns, so getAccessPermission() is called only
	 * after the superclass has received the constructor's permission.
	 */
	private JasperReportState summaryState = new DailySummaryTotalReportState(getAccessPermission(), true);
	private JasperReportState byLocationState = new DailySummaryByLocationReportState(getAccessPermission(), true);

	public DailySummaryByCategoryReportState(Permission permission) {
		super("By Category", permission, "View a daily itemised summary report broken down by Category");

		addTabbedSubState(summaryState);
		addTabbedSubState(byLocationState);
	}
}
