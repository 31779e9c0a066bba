/*
 * Week-ending report period: the last-day-of-week report dates with the END_WEEK_ENDING offset.
 */
package norvavex.components.search.reports;

import au.com.ordermate.search.offset.DateOffsetFunctions;
import au.com.ordermate.util.OffsetFunction;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.DateFormat;
import java.util.Date;

import ordermate.database.misc.TradingDay;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class WeeklyPeriodReportConfiguration implements PeriodReportConfiguration
{

	public PeriodReportAdapter getPeriodReportAdapter()
	{
		return PeriodReportAdapter.WEEK_ENDING;
	}

	public OffsetFunction getDateOffset()
	{
		return DateOffsetFunctions.END_WEEK_ENDING;
	}
	
	public EventList<Date> getComboDates()
	{
		return GlazedLists.eventList(TradingDay.ReportDates.getLastDayOfWeekDates());
	}
	
	@Override
	public DateFormat constructFormatter()
	{
		// Medium date style in the default locale, unlike the fixed patterns of the other periods.
		return DateFormat.getDateInstance(DateFormat.MEDIUM);
	}

}
