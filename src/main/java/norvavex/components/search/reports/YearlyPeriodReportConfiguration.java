/*
 * Yearly report period: start-of-year report dates paired with the END_YEAR offset, formatted as
 * the four-digit year alone.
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

public class YearlyPeriodReportConfiguration implements PeriodReportConfiguration
{

	public PeriodReportAdapter getPeriodReportAdapter()
	{
		return PeriodReportAdapter.YEAR;
	}

	public OffsetFunction getDateOffset()
	{
		return DateOffsetFunctions.END_YEAR;
	}

	public EventList<Date> getComboDates()
	{
		return GlazedLists.eventList(TradingDay.ReportDates.getStartYearDates());
	}
	
	@Override
	public DateFormat constructFormatter()
	{
		return new SimpleDateFormat("yyyy");
	}

}
