/*
 * Daily report period: no date offset, every trading day offered as a combo date, and dates shown
 * with weekday, day, month and year.
 */
package norvavex.components.search.reports;

import au.com.ordermate.search.offset.DateOffsetFunctions;
import au.com.ordermate.util.OffsetFunction;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ordermate.database.misc.TradingDay;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class DailyPeriodReportConfiguration implements PeriodReportConfiguration
{

	public PeriodReportAdapter getPeriodReportAdapter()
	{
		return PeriodReportAdapter.DAILY;
	}
	
	public OffsetFunction getDateOffset()
	{
		return DateOffsetFunctions.NONE;
	}
	
	public EventList<Date> getComboDates()
	{
		// Copies the trading days first, so that reversing them does not change the collection
		// TradingDay returns.
		List<TradingDay> tradingDays = new ArrayList<TradingDay>(TradingDay.getAllTradingDays());
		// Dates are offered in the reverse of the order getAllTradingDays gives.
		Collections.reverse(tradingDays);
		List<Date> dates = new ArrayList<Date>(tradingDays.size());
		for(TradingDay day : tradingDays)
		{
			dates.add(day.getDate());
		}
		return GlazedLists.eventList(dates);
	}
	
	@Override
	public DateFormat constructFormatter()
	{
		// A new formatter is built on each call.
		return new SimpleDateFormat("EEE, dd MMM yyyy");
	}

}
