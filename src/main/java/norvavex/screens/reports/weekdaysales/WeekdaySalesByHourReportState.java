/*
 * Builds the weekday sales by hour screen from a search tab and a Jasper report tab. A single
 * compiler, wrapping a new searcher, is passed to both tabs.
 */
package norvavex.screens.reports.weekdaysales;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.weekdaysales.WeekdaySalesByHourReportProvider;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportCompiler;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportSearcher;
import ordermate.database.users.AllPermissions;

public class WeekdaySalesByHourReportState extends CompositeGuiState {

	public WeekdaySalesByHourReportState() {
		super("Weekday Sales By Hour", AllPermissions.ACCESS_SALES_REPORT, "Average sales per weekday, per hour.");
		
		// Sharing one compiler means the report provider sees the same filters, and the same
		// hide-empty-periods setting, that the search tab sets.
		WeekdaySalesByHourReportCompiler comp = new WeekdaySalesByHourReportCompiler(new WeekdaySalesByHourReportSearcher());
		
		WeekdaySalesByHourReportSearchState searchState = new WeekdaySalesByHourReportSearchState(comp);
		
		JasperReportState reportState = new JasperReportState(new WeekdaySalesByHourReportProvider(comp), "Report", null, "View Report for selected search values.");
		
		addTabbedSubState(searchState);
		addTabbedSubState(reportState);
	}
}
