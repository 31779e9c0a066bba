/*
 * Shows price adjustment reports, with the searcher and an optional period adapter supplied by the
 * caller. createSearchPanelFactory builds the list sorted by creation date and every filter field.
 * When there is an adapter, it also fills the period dates list. createCentralArea builds the
 * table and stores the per-unit columns and the target column. refresh reruns the search, shows
 * one group of columns or the other based on the searcher's per-unit flag, and reloads the period
 * dates. refresh therefore needs createCentralArea to have run first, and, with an adapter,
 * createSearchPanelFactory as well.
 */
package norvavex.screens.reports.adjustments;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.glazedlists.PropertyComparator;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.CheckBoxSearchField;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.SortedList;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.renderers.DisplayableListCellRenderer;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.ExperimentalFeatureHelper;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.priceadjustment.PriceAdjustmentDirection;
import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;
import ordermate.database.reports.AdjustmentsReport;
import ordermate.database.searchers.reports.adjustments.AdjustmentsReportSearcher;
import ordermate.database.users.Permission;
import ordermate.database.users.User;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.table.TableColumnExt;

public class AdjustmentsReportSearchState extends AbstractTableState implements SearchGuiState {

    /**
     * One refresh action is shared by most search fields, so changing any of them reruns this
     * state's search.
     */
    private final RefreshAction refreshAction = new RefreshAction(this);
    /**
     * The choice lists are taken once, at construction. The discount and surcharge subsets exist
     * only to narrow the Type field.
     */
    private final EventList usersList = GlazedLists.eventList(User.getUsers());
    private final EventList allTypesList = GlazedLists.eventList(PriceAdjustmentType.getAll());
    private final EventList discountsList = GlazedLists.eventList(PriceAdjustmentType.getAllUserDisplayableDiscounts());
    private final EventList surchargesList = GlazedLists.eventList(PriceAdjustmentType.getAllUserDisplayableSurcharges());
    private final AdjustmentsReportSearcher searcher;
    /**
     * When this is null, the search uses a free date range. Otherwise it uses a combo of fixed
     * periods that the adapter supplies.
     */
    private final PeriodReportAdapter periodAdapter;
    /**
     * Backs the period combo. It is filled in createSearchPanelFactory and reloaded on every
     * refresh.
     */
    private EventList dates;
    private EventList<AdjustmentsReport> objectList;
    /**
     * Filled by createCentralArea. refresh shows these columns when grouping by unit and hides
     * them otherwise.
     */
    private List<TableColumnExt> perUnitCols;
    private TableColumnExt targetCol;

    public AdjustmentsReportSearchState(AdjustmentsReportSearcher reportSearcher, String stateName, Permission permission, String description, PeriodReportAdapter adapter) {
        super(stateName, permission, description);
        searcher = reportSearcher;
        periodAdapter = adapter;
    }

    @Override
    protected TableStateCentralArea createCentralArea() {
        // The heading of the name column follows the direction filter and shows that direction's
        // label. It falls back to "Adjustment" when there is no filter or the filter has no value.
        String directionName = "Adjustment";
        if (searcher.getDirectionSearchFilter() != null && searcher.getDirectionSearchFilter().hasSearchValue()) {
            PriceAdjustmentDirection direction = searcher.getDirectionSearchFilter().getSearchValue();

            directionName = direction.getLabel();
        }

        // Each column is keyed by a report property. Those keys are what the getColumnExt lookups
        // below use to find the columns again.
        PersistentObjectTable centralTable = new PersistentObjectTable(getObjectList(), new ColumnTableFormat(new PropertyColumnFormat[]{new PropertyColumnFormat("Created", AdjustmentsReport.Properties.CREATION_DATE, DateTimeUtils.getConsistentReportFormat()),
                    new PropertyColumnFormat(directionName, AdjustmentsReport.Properties.NAME), new PropertyColumnFormat("User", AdjustmentsReport.Properties.USER_NAME),
                    new PropertyColumnFormat("Cost", AdjustmentsReport.Properties.SAVED_TOTAL), new PropertyColumnFormat("Type", AdjustmentsReport.Properties.TYPE),
                    new PropertyColumnFormat("Target", AdjustmentsReport.Properties.TARGET), new PropertyColumnFormat("Account Type", AdjustmentsReport.Properties.ACCOUNT_TYPE), new PropertyColumnFormat("Qty", AdjustmentsReport.Properties.QUANTITY), new PropertyColumnFormat("Unit", AdjustmentsReport.Properties.TARGET_UNIT), new PropertyColumnFormat("Size", AdjustmentsReport.Properties.SIZE), new PropertyColumnFormat("Unit ID", AdjustmentsReport.Properties.INVENTORY_ITEM_UNIT_ID)}));

        centralTable.add(getSearchFactory().getSearchPanel(), BorderLayout.NORTH);

        // Columns only shown when grouping by unit
        perUnitCols = new ArrayList<TableColumnExt>();
        // These columns are looked up and stored so that refresh can switch their visibility as a
        // group.
        perUnitCols.add(centralTable.getTable().getColumnExt(AdjustmentsReport.Properties.ACCOUNT_TYPE));
        perUnitCols.add(centralTable.getTable().getColumnExt(AdjustmentsReport.Properties.SIZE));
        perUnitCols.add(centralTable.getTable().getColumnExt(AdjustmentsReport.Properties.QUANTITY));
        perUnitCols.add(centralTable.getTable().getColumnExt(AdjustmentsReport.Properties.TARGET_UNIT));
        
        // Target column, only shown when not grouping by unit.
        targetCol = centralTable.getTable().getColumnExt(AdjustmentsReport.Properties.TARGET);

        // Add Unit IDs if experimental feature is set or hide column.
        TableColumnExt unitIdCol = centralTable.getTable().getColumnExt(AdjustmentsReport.Properties.INVENTORY_ITEM_UNIT_ID);
        // When the experimental flag is on, the Unit ID column joins the per-unit group, so it
        // shows only when grouping by unit. When the flag is off, it is hidden for good because
        // refresh never touches it.
        if (ExperimentalFeatureHelper.isShowItemIds()) {
            perUnitCols.add(unitIdCol);
        } else {
            unitIdCol.setVisible(false);
        }

        return centralTable;
    }

    @Override
    protected Class getDisplayingType() {
        return AdjustmentsReport.class;
    }

    public AdjustmentsReportSearcher getSearcher() {
        return searcher;
    }

    @Override
    protected NorvaVexObjectSearch createSearchPanelFactory() {
        // Search results go into mainList. objectList is a view of it sorted by creation date, and
        // it is the list handed to the search.
        EventList mainList = new BasicEventList();
        Comparator sorting = new PropertyComparator(AdjustmentsReport.Properties.CREATION_DATE);
        objectList = new SortedList(mainList, sorting);
        ObjectPropertySearch propSearch = new ObjectPropertySearch<AdjustmentsReport>(getDisplayingType(), (ObjectQuerySearcher) searcher, objectList) {

            // Queries are resolved through the report searcher's own getObjectList rather than the
            // default resolution.
            @Override
            protected List<AdjustmentsReport> resolveObjectQuery(ObjectQuery query, Class clazz) {
                return AdjustmentsReportSearchState.this.searcher.getObjectList(query);
            }
        };

        // If we don't have a period adapter, use a normal date range field
        if (periodAdapter == null) {
            // Without an adapter, the date range defaults to starting one month ago.
            propSearch.addSearchField(new DateRangeSearchField("Date Range", searcher.getTradingDayDateRangeFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), refreshAction));
        } else {
            // The adapter's dates are copied into an event list for the combo. The fixed range
            // filter takes the adapter's offset function and is then registered with the searcher
            // so it takes part in the query.
            dates = GlazedLists.eventList(periodAdapter.getDateList());
            FixedRangeSearchFilter<Date> searchProp = searcher.getFixedRangeFilter();
            searchProp.setOffsetFunction(periodAdapter.getDateOffset());
            searcher.addSearchFilter(searchProp);
            // Else use combo search field
            propSearch.addSearchField(new ComboSearchField(periodAdapter.getLabel(), searchProp, false, refreshAction, dates, periodAdapter.getFormatter()));
        }
        propSearch.addSearchField(new MultiSelectComboSearchField("User", refreshAction, usersList, null, searcher.getUserSearchFilter(), new JCheckBoxCellRenderer()));
        List<PriceAdjustmentLevel> levels = new ArrayList<PriceAdjustmentLevel>();
        levels.add(PriceAdjustmentLevel.ACCOUNT_LEVEL);
        levels.add(PriceAdjustmentLevel.ITEM_LEVEL);
        // The Level combo offers only the account and item levels.
        propSearch.addSearchField(new ComboSearchField("Level", searcher.getLevelFilter(), true, refreshAction, GlazedLists.eventList(levels)));

        MultiSelectComboSearchField types = new MultiSelectComboSearchField("Type", refreshAction, allTypesList, null, searcher.getTypeSearchFilter(), new JCheckBoxCellRenderer());
        types.setRenderer(new DisplayableListCellRenderer());
        // The Type choices follow the direction filter: only discounts for DISCOUNT and only
        // surcharges for SURCHARGE. Any other value, including none, keeps the full list of types.
        if (PriceAdjustmentDirection.DISCOUNT.equals(searcher.getDirectionSearchFilter().getSearchValue())) {
            types.setListData(discountsList);
        } else if (PriceAdjustmentDirection.SURCHARGE.equals(searcher.getDirectionSearchFilter().getSearchValue())) {
            types.setListData(surchargesList);
        }

        propSearch.addSearchField(types);
        propSearch.addSearchField(new TimeRangeSearchField(getSearcher().getTimeFilter(), refreshAction));

        // Add per unit field
        propSearch.addSearchField(new CheckBoxSearchField("By Unit", searcher.getPerUnitFilter(), refreshAction));
        propSearch.addSearchField(new MultiSelectComboSearchField("Sales Location", refreshAction, GlazedLists.eventList(SalesLocation.getSalesLocations()), null, searcher.getSalesLocationFilter()));

        return propSearch;
    }

    @Override
    public void refresh() {
        // After the base refresh, columns are switched by the searcher's per-unit flag. When the
        // flag is on, the per-unit columns show and Target hides. When it is off, the reverse
        // happens.
        super.refresh();
        
        // Update per unit columns
        boolean perUnit = this.getSearcher().isPerUnit();
        for (TableColumnExt col : perUnitCols) {
            col.setVisible(perUnit);
        }
        targetCol.setVisible(!perUnit);
        
        // Reload the period dates
        if (periodAdapter != null) {
            // Refills the same dates list the period combo was built over, so the combo offers the
            // adapter's current periods.
            GlazedListUtils.setAsList(dates, new ArrayList<Date>(periodAdapter.getDateList()));
        }
    }
}
