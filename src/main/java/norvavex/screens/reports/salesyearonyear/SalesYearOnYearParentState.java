/*
 * Groups the four year-on-year composites under a single "Year on Year Report" parent, adding them
 * in day, week, month, quarter order, all gated by the sales report permission.
 */
package norvavex.screens.reports.salesyearonyear;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public class SalesYearOnYearParentState extends BasicNorvaVexState
{

	public SalesYearOnYearParentState()
	{
		super("Year on Year Report",AllPermissions.ACCESS_SALES_REPORT,"View comparison year on year reports");
		addSubState(SalesYearOnYearCompositeReportState.createDaily());
		addSubState(SalesYearOnYearCompositeReportState.createWeekly());
		addSubState(SalesYearOnYearCompositeReportState.createMonthly());
		addSubState(SalesYearOnYearCompositeReportState.createQuarterly());
	}
	
	/**
	 * Returns the same permission that the constructor passes to super, so both sources agree.
	 */
	protected Permission getPermission() 
	{
		return AllPermissions.ACCESS_SALES_REPORT;
	}
}
