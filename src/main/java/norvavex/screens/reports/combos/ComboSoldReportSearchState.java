/*
 * Search tab for the combos sold report, listing ComboSoldReport rows and building filter fields
 * that write into the searcher it shares with the report tab. createSearchPanelFactory offers a
 * free date range, or a combo of period dates when the searcher has a period adapter, and it
 * creates the Show COGS checkbox. init binds that checkbox to the COGS columns after super.init(),
 * so the checkbox must exist by then.
 */
package norvavex.screens.reports.combos;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ItemPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.reports.sales.general.ComboSoldReport;
import ordermate.database.searchers.reports.ItemSearcher;
import ordermate.database.searchers.reports.sales.general.ComboSoldReportSearcher;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Search table for selecting Combos for which the see the Combos sold report.
 */
public class ComboSoldReportSearchState extends AbstractTableState<ComboSoldReport> implements SearchGuiState<ComboSoldReport> {

	/**
	 * The composite state hands this same searcher instance to the report provider, so the filters
	 * chosen here shape the report.
	 */
	private final ComboSoldReportSearcher searcher;
	private RefreshAction refreshAction = new RefreshAction(this);
	/**
	 * Dates offered by the period combo. It is set only when the searcher has a period adapter;
	 * otherwise it stays null, and refresh leaves it alone.
	 */
	private EventList<Date> dates;
	private JCheckBox showCOGSCheckBox;

	public ComboSoldReportSearchState(ComboSoldReportSearcher searcher) {
		super("Search", null, "Search Combos to report on.");
		this.searcher = searcher;
	}
	
	protected void init() {
		// The initCalled guard turns repeat calls into no-ops, so the visibility helper is bound
		// only once.
		if (initCalled) {
			return;
		}
		super.init();
		// Shows or hides the COGS and COGS percentage columns to follow the checkbox.
		new ColumnVisibilityHelper(new PropertiedObject.Property[] {ComboSoldReport.Properties.COGS, ComboSoldReport.Properties.COGS_PERCENTAGE}, showCOGSCheckBox, getCentralArea().getTable());
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// This runs on each start, so any earlier choice the user made is replaced by whether
		// stock control is enabled.
		showCOGSCheckBox.setSelected(SystemProperty.getInstance().isStockControlEnabled());
	}
	
	@Override
	protected TableStateCentralArea<ComboSoldReport> createCentralArea() {
		// The % COGS formatter multiplies by 100 and keeps one decimal, so a value of 0.253 shows
		// as 25.3%.
		return new PersistentObjectTable<ComboSoldReport>(getObjectList(), new ColumnTableFormat(new ColumnFormat[] {
			new PropertyColumnFormat("Combo Name", ComboSoldReport.Properties.COMBO_NAME),
			new PropertyColumnFormat("Combo Type", ComboSoldReport.Properties.COMBO_TYPE),
			new PropertyColumnFormat("Item Name", ComboSoldReport.Properties.ITEM_NAME),
			new PropertyColumnFormat("Item Size", ComboSoldReport.Properties.ITEM_SIZE),
			new PropertyColumnFormat("Item Portion", ComboSoldReport.Properties.PORTION),
			new PropertyColumnFormat("Items Sold", ComboSoldReport.Properties.ITEMS_SOLD),
			new PropertyColumnFormat("Items Sold Total", ComboSoldReport.Properties.UNIT_PRICE),
			new PropertyColumnFormat("Item Discount", ComboSoldReport.Properties.DISCOUNT),
			new PropertyColumnFormat("$ COGS", ComboSoldReport.Properties.COGS),
			new PropertyColumnFormat("% COGS", ComboSoldReport.Properties.COGS_PERCENTAGE).setFormatter(new DecimalFormat("0.0%")),
		}));
	}

	@Override
	protected Class<ComboSoldReport> getDisplayingType() {
		return ComboSoldReport.class;
	}

	@Override
	public ObjectQuerySearcher<ComboSoldReport> getSearcher() {
		return (ObjectQuerySearcher)searcher;
	}
	
	public void refresh() {
		super.refresh();
		PeriodReportAdapter periodAdapter = searcher.getPeriod();
		if (periodAdapter != null) {
			// The existing list is refilled rather than replaced, because the period
			// ComboSearchField was built on this same instance; it is given a copy of the
			// adapter's dates.
			GlazedListUtils.setAsList(dates, new ArrayList<Date>(periodAdapter.getDateList()));
		} 
	}
	
	@Override
	protected NorvaVexObjectSearch createSearchPanelFactory() {
		// The property searcher used by this search has the searcher's terminal filter removed, so
		// its lookups run without it.
		ItemPropertySearch<ComboSoldReport> search = new ItemPropertySearch<ComboSoldReport>(ComboSoldReport.class, this.getSearcher(), new BasicEventList<ComboSoldReport>()) {
			@Override
			protected ObjectQuerySearcher<ComboSoldReport> getPropertySearcher() {
				ObjectQuerySearcher<ComboSoldReport> propertySearcher = super.getPropertySearcher();
				propertySearcher.removeSearchFilter(ComboSoldReportSearchState.this.searcher.getTerminalFilter());
				return propertySearcher;
			};
		};
		PeriodReportAdapter periodAdapter = searcher.getPeriod();
		if (periodAdapter == null) {
			// With no period adapter, a free trading-day date range is offered, defaulting to one
			// month ago.
			search.addSearchField(new DateRangeSearchField("Date", searcher.getTradingDayDateRangeFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), refreshAction));
		} else {
			dates = GlazedLists.eventList(periodAdapter.getDateList());
			// The fixed range filter gets the period's offset function and is added to the
			// searcher here; the date range branch only hands its filter to the field.
			FixedRangeSearchFilter<Date> searchProp = searcher.getFixedRangeFilter();
			searchProp.setOffsetFunction(periodAdapter.getDateOffset());
			searcher.addSearchFilter(searchProp);
			search.addSearchField(new ComboSearchField(periodAdapter.getLabel(), searchProp, 
					false, refreshAction, dates, periodAdapter.getFormatter()));
		}
		// The searcher is cast to ItemSearcher for the combos sold field setup, and the cast
		// throws if it is not one.
		search.comboSoldSearchSetup((ItemSearcher)searcher, refreshAction); //combos sold field setup
		// The combo choices are read once, when the panel is built, so combos added later appear
		// only after the panel is built again.
		search.addSearchField(new MultiSelectComboSearchField("Combos", refreshAction, 
				GlazedLists.eventList(InventoryCombo.getAllCombos()), null, searcher.getComboFilter(), new JCheckBoxCellRenderer()));	
		// item sub selection
		search.addSearchField(new ComboSearchField("Profile", searcher.getProfileFilter(), true, refreshAction, GlazedLists.eventList(InventoryProfile.getAllProfiles()))); // Profile Filter
		search.addSearchField(new MultiSelectComboSearchField("User", refreshAction, //user filter
				GlazedLists.eventList(User.getUsers()), null, searcher.getUserFilter(), new JCheckBoxCellRenderer()));
		search.addSearchField(new MultiSelectComboSearchField("Sales Location", refreshAction, 
				GlazedLists.eventList(SalesLocation.getSalesLocations()), null, searcher.getSalesLocationFilter(), new JCheckBoxCellRenderer()));
		search.addSearchField(new TimeRangeSearchField(searcher.getTimeFilter(), refreshAction));

		// Additional Search controls
		FieldPanelBuilder builder = new FieldPanelBuilder();
		JPanel additionalFields = new JPanel();
		additionalFields.setLayout(new BoxLayout(additionalFields, BoxLayout.Y_AXIS));
		showCOGSCheckBox = new JCheckBox(refreshAction);
		// A JCheckBox built from an Action takes its text from the action's name, so the text is
		// cleared here and the "Show COGS" label comes from the builder row.
		showCOGSCheckBox.setText("");
		showCOGSCheckBox.setName("showCOGSCheckBox");
		builder
			.addRow("Show COGS", showCOGSCheckBox);
		additionalFields.add(builder.getPanel());
		search.addToSearchPanel(additionalFields);
		
		return search;
	}

}
