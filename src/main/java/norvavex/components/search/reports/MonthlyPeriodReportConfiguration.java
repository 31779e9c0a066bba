/*
 * Monthly report period: the start-of-month report dates are the combo choices, paired with the
 * END_MONTH offset. Dates are formatted as abbreviated month and four-digit year.
 */
package norvavex.components.search.reports;

import au.com.ordermate.search.offset.DateOffsetFunctions;
import au.com.ordermate.util.OffsetFunction;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ordermate.database.misc.TradingDay;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class MonthlyPeriodReportConfiguration implements PeriodReportConfiguration
{

	public PeriodReportAdapter getPeriodReportAdapter()
	{
		return PeriodReportAdapter.MONTHLY;
	}

	public OffsetFunction getDateOffset()
	{
		return DateOffsetFunctions.END_MONTH;
	}

	public EventList<Date> getComboDates()
	{
		return GlazedLists.eventList(TradingDay.ReportDates.getStartMonthDates());
	}

	@Override
	public DateFormat constructFormatter()
	{
		return new SimpleDateFormat("MMM yyyy");
	}

}
