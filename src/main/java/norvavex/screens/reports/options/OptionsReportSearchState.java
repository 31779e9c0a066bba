/*
 * Search tab of the options report, showing OptionSoldReport rows in a table and building a search
 * panel whose fields write into the shared searcher's filters. With no period adapter the panel
 * offers a trading-day date range. With one, it offers a combo of the period's dates backed by the
 * searcher's fixed-range filter, and refresh reloads that date list in place. Every field shares
 * one refresh action, so a change to any filter reruns the search for this state.
 */
package norvavex.screens.reports.options;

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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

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
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.reports.sales.general.OptionSoldReport;
import ordermate.database.searchers.reports.sales.general.OptionSoldReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class OptionsReportSearchState extends AbstractTableState<OptionSoldReport> implements SearchGuiState<OptionSoldReport> {

    private final OptionSoldReportSearcher searcher;

    /**
     * Given to every search field so that a filter change can trigger a refresh of this state.
     */
    private RefreshAction refreshAction = new RefreshAction(this);

    /**
     * Date choices for the period combo, created only in createSearchPanelFactory when a period
     * adapter is set, and refilled in place by refresh so the combo keeps the same list object.
     */
    private EventList<Date> dates;

    public OptionsReportSearchState(OptionSoldReportSearcher searcher) {
        super("Search", null, "Select Options to report on.");
        this.searcher = searcher;
    }

    @Override
    protected TableStateCentralArea<OptionSoldReport> createCentralArea() {
        return new PersistentObjectTable<OptionSoldReport>(getObjectList(), createColumnTableFormat());
    }

    protected ColumnTableFormat createColumnTableFormat() {
        final List<ColumnFormat> cols = new ArrayList<ColumnFormat>();
        cols.add(new PropertyColumnFormat("Option Group", OptionSoldReport.Properties.OPTION_GROUP_NAME));
        // The Option ID column appears only while the experimental show-item-IDs setting is on,
        // and sits between Option Group and Size.
        if (ExperimentalFeatureHelper.isShowItemIds()) {
            cols.add(new PropertyColumnFormat("Option ID", OptionSoldReport.Properties.OPTION_ID));
        }
        cols.addAll(Arrays.asList(
                new PropertyColumnFormat("Size", OptionSoldReport.Properties.OPTION_GROUP_SIZE),
                new PropertyColumnFormat("Option Name", OptionSoldReport.Properties.OPTION_NAME),
                new PropertyColumnFormat("Price", OptionSoldReport.Properties.AVERAGE_PRICE),
                new PropertyColumnFormat(OptionSoldReport.Properties.QUANTITY),
                new PropertyColumnFormat("Sales", OptionSoldReport.Properties.SALES_VALUE)));

        final ColumnTableFormat format = new ColumnTableFormat(cols);
        return format;
    }


    @Override
    protected Class<OptionSoldReport> getDisplayingType() {
        return OptionSoldReport.class;
    }

    @Override
    public ObjectQuerySearcher<OptionSoldReport> getSearcher() {
        // Raw cast, so the report searcher can be exposed under the generic searcher type that the
        // panel and base class expect.
        return (ObjectQuerySearcher) searcher;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Without a period there is no date list to reload. With one, the fresh dates are copied
        // into the existing event list rather than replacing it, so the combo built on that list
        // sees the update.
        PeriodReportAdapter periodAdapter = searcher.getPeriod();
        if (periodAdapter != null)
            GlazedListUtils.setAsList(dates, new ArrayList<Date>(periodAdapter.getDateList()));
    }

    @Override
    protected NorvaVexObjectSearch createSearchPanelFactory() {
        final ObjectPropertySearch<OptionSoldReport> search = new ObjectPropertySearch<OptionSoldReport>(OptionSoldReport.class, getSearcher(), new BasicEventList<OptionSoldReport>());
        PeriodReportAdapter periodAdapter = searcher.getPeriod();

        search.useSearchRefreshStrategy();

        // For example, the monthly screen passes a non-null adapter and gets a month combo. The
        // generic screen passes null and gets a date range seeded with the date one month ago.
        if (periodAdapter == null) {
            search.addSearchField(new DateRangeSearchField("Date", searcher.getTradingDayDateRangeFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), refreshAction));
        } else {
            dates = GlazedLists.eventList(periodAdapter.getDateList());
            FixedRangeSearchFilter<Date> searchProp = searcher.getFixedRangeFilter();
            // The fixed-range filter takes the period's offset function and is then registered
            // with the searcher, so the date picked in the combo constrains the query. The combo
            // shows its dates with the period's own formatter.
            searchProp.setOffsetFunction(periodAdapter.getDateOffset());

            searcher.addSearchFilter(searchProp);
            search.addSearchField(new ComboSearchField(periodAdapter.getLabel(), searchProp, false, refreshAction, dates, periodAdapter.getFormatter()));
        }

        // These fields apply whatever the period: multi-select option group, sales location and
        // size lists filled from the inventory and location lookups, plus a name text filter and a
        // time range.
        search.addSearchField(new MultiSelectComboSearchField("Option Group", refreshAction, GlazedLists.eventList(InventoryOptionGroup.getOptionGroups()), null, searcher.getOptionGroupFilter(), new JCheckBoxCellRenderer()));
        search.addSearchField(new MultiSelectComboSearchField("Sales Location", refreshAction, GlazedLists.eventList(SalesLocation.getSalesLocations()), null, searcher.getSalesLocationFilter()));
        search.addSearchField(new MultiSelectComboSearchField("Size", refreshAction, GlazedLists.eventList(InventoryItemSize.getAllSizes()), null, searcher.getSizeFilter(), new JCheckBoxCellRenderer()));
        search.addSearchField(new StringSearchField("Name", (ISingleValueSearchFilter) searcher.getTextFilter(), refreshAction));
        search.addSearchField(new TimeRangeSearchField(searcher.getTimeFilter(), refreshAction));


        return search;
    }
}
