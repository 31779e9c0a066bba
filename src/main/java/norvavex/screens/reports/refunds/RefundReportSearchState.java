/*
 * Search tab for refund reports: it lists matching RefundsReport rows in a table and builds a
 * search panel whose fields write into the shared RefundsReportSearcher. With no period, a
 * date-range field is used. With a period, a combo of the period's dates is bound to the
 * searcher's fixed-range filter. refresh copies the period's dates into that combo's list, so
 * createSearchPanelFactory must run first to create the list. Every field is given the same
 * refresh action, which is built on this state.
 */
package norvavex.screens.reports.refunds;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.Date;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.reports.RefundsReport;
import ordermate.database.searchers.reports.RefundsReportSearcher;
import ordermate.database.users.User;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class RefundReportSearchState extends AbstractTableState<RefundsReport> implements SearchGuiState<RefundsReport>{

	/**
	 * Shared with the report tab's provider, and the source of every filter that the search fields
	 * bind to.
	 */
	private final RefundsReportSearcher searcher;
	
	private RefreshAction refreshAction = new RefreshAction(this);
	
	/**
	 * Filled once when the state is built, and nothing in this class adds to it later.
	 */
	private final EventList usersList = GlazedLists.eventList(User.getUsers());
	
	/**
	 * Set only in period mode by createSearchPanelFactory. It stays null when the searcher has no
	 * period.
	 */
	private EventList<Date> dates;
    
	public RefundReportSearchState(RefundsReportSearcher rrSearcher) {
		super("Search",null,"Select Refunds to report on");
		this.searcher = rrSearcher;
	}

	@Override
	public RefundsReportSearcher getSearcher() {
		return this.searcher;
	}

	@Override
	protected TableStateCentralArea<RefundsReport> createCentralArea() {
		return new PersistentObjectTable<>(getObjectList(),
		    new ColumnTableFormat(new ColumnFormat[]{
		        new PropertyColumnFormat("User", RefundsReport.Properties.USER_NAME),
		        new PropertyColumnFormat("Creation Time",RefundsReport.Properties.CREATION_TIME,DateTimeUtils.getConsistentReportFormat()),
		        new PropertyColumnFormat("Sales Item",RefundsReport.Properties.SALES_ITEM),
		        new PropertyColumnFormat("Portion",RefundsReport.Properties.PORTION),
		        new PropertyColumnFormat(RefundsReport.Properties.QUANTITY),
		        new PropertyColumnFormat("Total",RefundsReport.Properties.TOTAL)
		    }));
	}

	@Override
	protected Class<RefundsReport> getDisplayingType() {
		return RefundsReport.class;
	}

	@Override
	public void refresh() {
		super.refresh();
		// Copies the period's current date list into the list already given to the combo, so the
		// combo's choices are updated. In free-range mode nothing is copied.
		PeriodReportAdapter periodAdapter = this.searcher.getPeriod();
		if(periodAdapter != null){
			GlazedListUtils.setAsList(this.dates,
					new ArrayList<Date>(periodAdapter.getDateList()));
		}
	}
	
	@Override
	protected NorvaVexObjectSearch createSearchPanelFactory() {
		ObjectPropertySearch<RefundsReport> search = new ObjectPropertySearch<>(RefundsReport.class,(ObjectQuerySearcher) getSearcher(),new BasicEventList<RefundsReport>());
		
		//Period reports select a fixed period, otherwise a free date range is used
		PeriodReportAdapter periodAdapter = this.searcher.getPeriod();
		if(periodAdapter == null){
			// Binds to the trading-day date filter, with the start of the range defaulting to one
			// month before now.
			search.addSearchField(new DateRangeSearchField("Date Range",this.searcher.getTradingDayDateRangeFilter(),DateTimeUtils.getOneMonthAgoCal().getTime(),this.refreshAction));
		}else{
			// Kept in the field so that refresh can later update the combo's choices.
			dates = GlazedLists.eventList(periodAdapter.getDateList());
			FixedRangeSearchFilter<Date> searchProp = this.searcher.getFixedRangeFilter();
			// The fixed-range filter gets the period's offset function and is added to the
			// searcher only in this branch, so period filtering applies only when a period is set.
			searchProp.setOffsetFunction(periodAdapter.getDateOffset());	
			this.searcher.addSearchFilter(searchProp);
			search.addSearchField(new ComboSearchField(periodAdapter.getLabel(),
					searchProp,
					false,
					refreshAction,
					dates,
					periodAdapter.getFormatter()));
		}
		// The user, time and sales location fields are added in both modes, after the date field.
		search.addSearchField(new MultiSelectComboSearchField("User", refreshAction,usersList,null,getSearcher().getUserSearchFilter(),new JCheckBoxCellRenderer()));
		search.addSearchField(new TimeRangeSearchField(getSearcher().getTimeFilter(), refreshAction));
		search.addSearchField(new MultiSelectComboSearchField("Sales Location",getSearcher().getSalesLocationFilter(),refreshAction,GlazedLists.eventList(SalesLocation.getSalesLocations())));
		return search;
	}
}
