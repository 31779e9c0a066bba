/*
 * Search tab that lists PlusesSoldReport rows in a table, with filter fields bound to the shared
 * searcher. createSearchPanelFactory adds either a date-range field (no period) or a combo of
 * period dates backed by the dates list. It then adds group, size, name, location, shift and time
 * fields, each using refreshAction. refresh runs the superclass refresh and then reloads the
 * period dates into that same list.
 */
package norvavex.screens.reports.pluses;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;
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

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.misc.ConfigShift;
import ordermate.database.reports.sales.general.PlusesSoldReport;
import ordermate.database.searchers.reports.sales.general.PlusesSoldReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.PropertyColumnFormat;

public class PlusesReportSearchState extends AbstractTableState<PlusesSoldReport> implements SearchGuiState<PlusesSoldReport> {

	private final PlusesSoldReportSearcher searcher;
	/**
	 * Bound to this state and passed to every search field, so changing a field triggers a
	 * refresh.
	 */
	private RefreshAction refreshAction = new RefreshAction(this);
	/**
	 * Filled only by createSearchPanelFactory when a period exists. With a period, refresh
	 * therefore expects the search panel to have been created first.
	 */
	private EventList<Date> dates;

	public PlusesReportSearchState(PlusesSoldReportSearcher searcher) {
		super("Search", null, "Select Pluses to report on");
		this.searcher = searcher;
	}
	
	/**
	 * The Plus ID column appears only when the experimental item-id setting is on. Rows come from
	 * getObjectList().
	 */
	protected TableStateCentralArea<PlusesSoldReport> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat();
		format.addColumn(new PropertyColumnFormat("Plus Group", PlusesSoldReport.Properties.PLUS_GROUP_NAME));
		if(ExperimentalFeatureHelper.isShowItemIds())
			format.addColumn(new PropertyColumnFormat("Plus ID", PlusesSoldReport.Properties.PLUS_ID));
		format.addColumn(new PropertyColumnFormat("Size", PlusesSoldReport.Properties.PLUS_GROUP_SIZE));
		format.addColumn(new PropertyColumnFormat("Plus Name", PlusesSoldReport.Properties.PLUS_NAME));
		format.addColumn(new PropertyColumnFormat("Price", PlusesSoldReport.Properties.AVERAGE_PRICE));
		format.addColumn(new PropertyColumnFormat("Quantity", PlusesSoldReport.Properties.QUANTITY));
		format.addColumn(new PropertyColumnFormat("Sales", PlusesSoldReport.Properties.TOTAL_PRICE));
		return new PersistentObjectTable<PlusesSoldReport>(getObjectList(), format);
	}
	
	protected Class<PlusesSoldReport> getDisplayingType() {
		return PlusesSoldReport.class;
	}
	
	public ObjectQuerySearcher<PlusesSoldReport> getSearcher() {
		// Raw cast that exposes the searcher as an ObjectQuerySearcher.
		return (ObjectQuerySearcher) searcher;
	}
	
	public void refresh() {
		super.refresh();
		PeriodReportAdapter periodAdapter = searcher.getPeriod();
		if(periodAdapter != null) {
			// Replaces the contents of the existing list rather than the list object itself, so
			// the period combo that holds that list shows the new dates.
			GlazedListUtils.setAsList(dates, new ArrayList<Date>(periodAdapter.getDateList()));
		}
	}

	protected NorvaVexObjectSearch createSearchPanelFactory() {
		ObjectPropertySearch<PlusesSoldReport> search = new ObjectPropertySearch<PlusesSoldReport>(PlusesSoldReport.class, getSearcher(), new BasicEventList());
		PeriodReportAdapter periodAdapter = searcher.getPeriod();
		if(periodAdapter == null) {
			// Without a period, the search uses a trading-day date range that starts one month
			// ago.
			search.addSearchField(new DateRangeSearchField("Date", searcher.getTradingDayDateRangeFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), refreshAction));
		} else {
			dates = GlazedLists.eventList(periodAdapter.getDateList());
			// The fixed range filter takes the adapter's date offset function and is registered on
			// the searcher explicitly before the combo is bound to it.
			FixedRangeSearchFilter<Date> searchProp = searcher.getFixedRangeFilter();
			searchProp.setOffsetFunction(periodAdapter.getDateOffset());
			searcher.addSearchFilter(searchProp);
			// The combo is labelled by the period and shows the dates list using the period
			// formatter.
			search.addSearchField(new ComboSearchField(periodAdapter.getLabel(), searchProp, false, refreshAction, dates, periodAdapter.getFormatter()));
		}
		// Plus group and size are multi-selects with check box cells. Sales location and shift
		// below use the default renderer.
		search.addSearchField(new MultiSelectComboSearchField("Plus Group", refreshAction, GlazedLists.eventList(InventoryAddGroup.getAllAddGroups()), null, searcher.getAddGroupFilter(), new JCheckBoxCellRenderer()));
		search.addSearchField(new MultiSelectComboSearchField("Size", refreshAction, GlazedLists.eventList(InventoryItemSize.getAllSizes()), null, searcher.getSizeFilter(), new JCheckBoxCellRenderer()));
		search.addSearchField(new StringSearchField("Name", (ISingleValueSearchFilter) searcher.getTextFilter(), refreshAction));
		search.addSearchField(new MultiSelectComboSearchField("Sales Location", refreshAction, GlazedLists.eventList(SalesLocation.getSalesLocations()), null, searcher.getSalesLocationFilter()));
		search.addSearchField(new MultiSelectComboSearchField("Shift", refreshAction, GlazedLists.eventList(ConfigShift.getAllConfigShifts()), null, searcher.getShiftFilter()));
		search.addSearchField(new TimeRangeSearchField(searcher.getTimeSearchFilter(), refreshAction));
		return search;
	}
	
}
