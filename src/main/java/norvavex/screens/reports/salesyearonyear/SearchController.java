/*
 * Provides the search panel for a year-on-year report. The constructor wires four fields to
 * filters on the shared searcher: a period combo over the period's date list, a price level combo,
 * a time range, and a multi-select sales location combo. Every field fires the same RefreshAction.
 * The fixed-range filter gets the period's offset function and is then added to the searcher.
 * reaquireSearchOptions refills the price level and date lists in place, so the combos bound to
 * them show the updated options.
 */
package norvavex.screens.reports.salesyearonyear;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Date;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.reports.sales.yearonyear.SalesYearOnYearReport;
import ordermate.database.searchers.reports.YearOnYearPeriod;
import ordermate.database.searchers.reports.sales.time.SalesYearOnYearReportSearcher;

class SearchController extends ObjectPropertySearch<SalesYearOnYearReport>
{
	/**
	 * Starts empty and is filled only by reaquireSearchOptions, so the price level combo has no
	 * options until that method runs.
	 */
	private final EventList<PriceLevel> priceLevels = new BasicEventList<PriceLevel>();
	/**
	 * This is the list object bound to the period combo. reaquireSearchOptions replaces its
	 * contents, not the reference, so the combo keeps seeing it.
	 */
	private EventList<Date> dates;
	
	private final YearOnYearPeriod period;
	
	public SearchController(SalesYearOnYearReportSearcher newSearcher, YearOnYearPeriod periodAdapter, EventList<SalesYearOnYearReport> eventObjectList)
	{
		// The cast lets the base search class drive the year-on-year searcher through the
		// ObjectQuerySearcher type.
		super(SalesYearOnYearReport.class, (ObjectQuerySearcher) newSearcher, eventObjectList); 		
		period = periodAdapter;
		
		RefreshAction action = new RefreshAction(this);
		FixedRangeSearchFilter<Date> searchFilter = newSearcher.getFixedRangeFilter();
		// The period supplies the offset function that this filter applies to the chosen date.
		searchFilter.setOffsetFunction(periodAdapter.getDateOffset());
		newSearcher.addSearchFilter(searchFilter);
		dates = GlazedLists.eventList(periodAdapter.getDateList());
		// The combo is labelled with the period's unit of time and formats dates with the period's
		// formatter, matching the table's period column.
		addSearchField(new ComboSearchField(periodAdapter.getUnitOfTime(), searchFilter, false ,action,dates,periodAdapter.getFormatter()));
		addSearchField(new ComboSearchField("Price Level", newSearcher.getPriceLevelFilter(), true ,action,priceLevels));
		addSearchField(new TimeRangeSearchField (newSearcher.getTimeFilter(), action));	
		addSearchField(new MultiSelectComboSearchField("Sales Location",newSearcher.getSalesLocationFilter(),action,
				GlazedLists.eventList(SalesLocation.getSalesLocations())));
		// Called only after all four fields have been added.
		useSearchRefreshStrategy();
	}

	@Override
	public void reaquireSearchOptions() 
	{
		NorvaVexAdminGuiUtils.getInstance().refreshList(priceLevels, PriceLevel.getAllPriceLevels());
		// Sets the bound list from a new copy of the period's current date list.
		GlazedListUtils.setAsList(dates, new ArrayList<>(period.getDateList()));
		super.reaquireSearchOptions();
	}
}
