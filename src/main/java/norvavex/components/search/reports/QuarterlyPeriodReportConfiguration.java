/*
 * Quarterly report period: start-of-quarter report dates with the END_QUARTER offset. The
 * formatter uses the monthly pattern, so a start-of-quarter date formats as the month the quarter
 * begins.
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

public class QuarterlyPeriodReportConfiguration implements PeriodReportConfiguration
{

	public PeriodReportAdapter getPeriodReportAdapter()
	{
		return PeriodReportAdapter.QUARTER;
	}

	public OffsetFunction getDateOffset()
	{
		return DateOffsetFunctions.END_QUARTER;
	}

	public EventList<Date> getComboDates()
	{
		return GlazedLists.eventList(TradingDay.ReportDates.getStartQuarterDates());
	}
	
	@Override
	public DateFormat constructFormatter()
	{
		return new SimpleDateFormat("MMM yyyy");
	}

}
