/*
 * Builds the year-on-year sales report screens, one for each period (day, week, month and
 * quarter). Each public factory passes its title, period and description to createState, which
 * makes a tabbed composite with a search tab and a Jasper report tab. The report provider is given
 * the search tab's own searcher, so the report uses whatever filters the search tab last applied.
 * The search state therefore has to be built before the report tab.
 */
package norvavex.screens.reports.salesyearonyear;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.sales.yearonyear.SalesYearOnYearReportProvider;
import ordermate.database.searchers.reports.YearOnYearPeriod;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public class SalesYearOnYearCompositeReportState extends CompositeGuiState
{
	public SalesYearOnYearCompositeReportState(String stateName, Permission permission, String description) 
	{
		super(stateName, permission, description);
	}

	public static SalesYearOnYearCompositeReportState createDaily()
	{
		return createState("Report by Day",YearOnYearPeriod.DAY,"Year on year daily comparison reports");
	}
	
	public static SalesYearOnYearCompositeReportState createMonthly()
	{
		return createState("Report by Month",YearOnYearPeriod.MONTH,"Year on year month comparison reports");
	}
	
	public static SalesYearOnYearCompositeReportState createWeekly()
	{
		return createState("Report by Week",YearOnYearPeriod.WEEK,"Year on year week comparison reports");
	}
	
	public static SalesYearOnYearCompositeReportState createQuarterly()
	{
		return createState("Report by Quarter",YearOnYearPeriod.QUARTER,"Year on year quarter comparison reports");
	}
	
	/**
	 * The period is passed unchanged to both the search state and the report provider, so both
	 * group sales by the same unit.
	 */
	private static SalesYearOnYearCompositeReportState createState(String tabTitle,YearOnYearPeriod reportAdapter,String description)
	{
		// The composite and both of its tabs use ACCESS_SALES_REPORT, so one permission gates the
		// whole screen.
		SalesYearOnYearCompositeReportState state = new SalesYearOnYearCompositeReportState(tabTitle,AllPermissions.ACCESS_SALES_REPORT,description);
		SalesYearOnYearSearchState search = new SalesYearOnYearSearchState("Search",AllPermissions.ACCESS_SALES_REPORT,"Search year on year comparisons",reportAdapter);
		// Tabs appear in the order they are added, with search first and report second.
		state.addTabbedSubState(search);
        state.addTabbedSubState(new JasperReportState(new SalesYearOnYearReportProvider(search.getSearcher(),reportAdapter),"Report",AllPermissions.ACCESS_SALES_REPORT,"View year on year comparison report"));
		return state;
	}
	
}
