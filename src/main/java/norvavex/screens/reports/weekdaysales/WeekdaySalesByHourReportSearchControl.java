/*
 * Provides the search bar for the weekday sales by hour report. The bar has a date range field and
 * a sales location field, and both are bound to filters on the compiler's searcher. A refresh
 * clears the list and fills it with the compiler's freshly compiled summaries, not with query
 * results. createSearchPanel must run before doRefresh, because that is where the date field is
 * created.
 */
package norvavex.screens.reports.weekdaysales;

import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Calendar;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.components.search.AbstractObjectSearch;
import norvavex.components.search.SearchBarPanel;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportCompiler;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportSummary;

import org.apache.commons.lang.NotImplementedException;

public class WeekdaySalesByHourReportSearchControl extends AbstractObjectSearch<WeekdaySalesByHourReportSummary> {

	/**
	 * Supplies both the searcher whose filters the fields set and the compiled rows that doRefresh
	 * loads.
	 */
	private WeekdaySalesByHourReportCompiler compiler;
	private DateRangeSearchField dateRangeSearch;
	
	public WeekdaySalesByHourReportSearchControl(WeekdaySalesByHourReportCompiler compiler) {
		// Starts with an empty list, which stays empty until the first refresh copies results in.
		super(new BasicEventList<WeekdaySalesByHourReportSummary>());
		this.compiler = compiler;
	}

	/**
	 * There is no search state to reset or options to reload, so both overrides do nothing.
	 */
	@Override
	public void resetSearch() {}

	@Override
	public void reaquireSearchOptions() {}

	@Override
	public JPanel createSearchPanel() {
		SearchBarPanel panel = new SearchBarPanel();
		RefreshAction refresh = new RefreshAction(this);
		
		// Binds the date range filter with a default start of one week before now. The cast
		// requires the searcher's date range filter to be a ranged filter.
		dateRangeSearch = new DateRangeSearchField("", (IRangedQuerySearchFilter)compiler.getSearcher().getDateRangeFilter(), getOneWeekAgoCal().getTime(), refresh);
		panel.addSearchField(dateRangeSearch);
		
		MultiSelectComboSearchField salesLocationField = new MultiSelectComboSearchField("Sales Location",
				compiler.getSearcher().getSalesLocationFilter(), refresh, GlazedLists.eventList(SalesLocation.getSalesLocations()));
		panel.addSearchField(salesLocationField);
		
		return panel;
	}

	/**
	 * Steps back one week from the current time, so a call on the 15th returns the 8th at the same
	 * time of day.
	 */
	private static Calendar getOneWeekAgoCal() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.WEEK_OF_YEAR, -1);
		return cal;
	}

	@Override
	protected void doRefresh() {
		dateRangeSearch.getSearchProperty();
		// Clears the list before copying, so a refresh replaces the rows instead of adding to
		// them.
		clearObjectList();
		copyIntoObjectList(compiler.compileResults());
	}

	@Override
	public void addToSearchPanel(JComponent comp) {
		// Adding extra components is not supported here and always throws.
		throw new NotImplementedException("This has not been implemented for this class");		
	}
	
}
