/*
 * Settings for one report period: its adapter, a date offset, the dates offered in a selection
 * combo, and a formatter for those dates.
 */
package norvavex.components.search.reports;

import au.com.ordermate.util.OffsetFunction;

import ca.odell.glazedlists.EventList;

import java.text.DateFormat;
import java.util.Date;

import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * A configuration object.
 */
public interface PeriodReportConfiguration
{
	public PeriodReportAdapter getPeriodReportAdapter();
	public OffsetFunction getDateOffset();
	public EventList<Date> getComboDates();
	public DateFormat constructFormatter();
}
