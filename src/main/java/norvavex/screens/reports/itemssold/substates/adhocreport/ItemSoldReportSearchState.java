/*
 * Provides the search tab of the item-sold report: a table of ItemSoldReport rows above a search
 * panel with date, time-range, item and grouping filters. All searching goes through the searcher
 * of the compiler passed in, which the parent screen also uses for its report tabs. tableData is
 * shared by the search panel and the central table. refresh pushes the group-by-price checkbox
 * into the searcher before the base refresh, and postRefresh then updates the filter description
 * shown under the table. The Show COGS checkbox controls the COGS columns, is reset on each start
 * and is read by the parent screen.
 */
package norvavex.screens.reports.itemssold.substates.adhocreport;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.AbstractSearcher;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.util.image.ImageResizeHelper;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ItemPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.search.translator.DefaultSearcherTranslator;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.screens.reports.CSVExportAction;

import ordermate.OrderMate;
import ordermate.database.config.report.ReportGroup;
import ordermate.database.config.report.ReportProperty;
import ordermate.database.misc.SystemProperty;
import ordermate.database.reports.sales.general.itemsold.ItemSoldReport;
import ordermate.database.searchers.reports.sales.general.itemsold.ItemSoldReportCompiler;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;

public class ItemSoldReportSearchState extends AbstractTableState<ItemSoldReport> implements SearchGuiState<ItemSoldReport> {
    /**
     * Handed both to the search panel and to the central table, so both work on this one list.
     */
    private final EventList<ItemSoldReport> tableData = new BasicEventList<ItemSoldReport>();
    private ClearCacheAction clearAction;
    private final ItemSoldReportCompiler compiler;
    private DefaultSearcherTranslator simpleSearchQuery;
    JCheckBox groupByItemPriceCheckBox;
    private JCheckBox showCOGSCheckBox;

    public ItemSoldReportSearchState(ItemSoldReportCompiler reportCompiler, final String stateName, final Permission permission, final String description) {
        super(stateName, permission, description);
        compiler = reportCompiler;
    }

    @Override
    protected void init() {
        // Repeat calls return early so the ColumnVisibilityHelper is attached only once.
        if (initCalled)
            return;
        super.init();
        // Built after super.init because it needs the table and the Show COGS checkbox. It binds
        // the COGS and COGS % columns to that checkbox.
        new ColumnVisibilityHelper(new PropertiedObject.Property[]{ItemSoldReport.Properties.TOTAL_COGS, ItemSoldReport.Properties.TOTAL_COGS_PERCENTAGE}, showCOGSCheckBox, getTable());
    }


    @Override
    protected TableStateCentralArea<ItemSoldReport> createCentralArea() {

        final PersistentObjectTable<ItemSoldReport> centralTable = new PersistentObjectTable(tableData, getTableFormat());
        // The translator's component sits at the bottom of the table, and postRefresh updates it
        // with a description of the current filters.
        centralTable.add(getSearcherTranslator().getGuiComponent(), BorderLayout.SOUTH);
        addAction(getExportAction());

        return centralTable;
    }

    @Override
    protected Class<ItemSoldReport> getDisplayingType() {
        return ItemSoldReport.class;
    }

    @Override
    protected NorvaVexObjectSearch<ItemSoldReport> createSearchPanelFactory() {
        final ItemPropertySearch<ItemSoldReport> guiSearch = new norvavex.components.search.ItemPropertySearch<ItemSoldReport>(ItemSoldReport.class,
                tableData) {
            @Override
            public ObjectQuerySearcher<ItemSoldReport> constructPropertySearcher() {
                // Returns the compiler's searcher, so searches from this panel change the same
                // searcher the report tabs compile from.
                return (ObjectQuerySearcher) compiler.getSearcher();
            }
        };

        guiSearch.useSearchRefreshStrategy();

        // The date range starts one month back by default, and changing it runs the refresh
        // action.
        guiSearch.addSearchField(new DateRangeSearchField("Date",
                compiler.getSearcher().getTradingDayDateRangeFilter(),
                DateTimeUtils.getOneMonthAgoCal().getTime(), getRefreshAction()));


        FieldPanelBuilder builder = new FieldPanelBuilder();

        guiSearch.addSearchField(new TimeRangeSearchField(compiler.getSearcher().getSalesTimeRangeFilter(), getRefreshAction()));


        JPanel additionalFields = new JPanel();
        additionalFields.setLayout(new BoxLayout(additionalFields, BoxLayout.Y_AXIS));

        // Built from the refresh action, so toggling it reruns the search. setText("") removes the
        // action's own name from the box, because the visible label comes from the builder row.
        groupByItemPriceCheckBox = new JCheckBox(getRefreshAction());
        groupByItemPriceCheckBox.setText("");
        groupByItemPriceCheckBox.setName("groupByItemPriceCheckBox");
        builder.addRow("Group By Item Price", groupByItemPriceCheckBox);

        showCOGSCheckBox = new JCheckBox(getRefreshAction());
        showCOGSCheckBox.setText("");
        showCOGSCheckBox.setName("showCOGSCheckBox");
        builder.addRow("Show COGS", showCOGSCheckBox);

        additionalFields.add(builder.getPanel());

        // The item-specific search fields come from the panel's itemSoldSearchSetup and sit below
        // the two checkboxes.
        additionalFields.add(guiSearch.itemSoldSearchSetup(compiler.getSearcher(), getRefreshAction()));

        guiSearch.addToSearchPanel(additionalFields);


        return guiSearch;
    }

    /**
     * The field is only set once createSearchPanelFactory has built the checkbox; before that this
     * call would hit a null field.
     */
    public boolean getShowCOGS() {
        return showCOGSCheckBox.isSelected();
    }

    @Override
    public ObjectQuerySearcher<ItemSoldReport> getSearcher() {
        return (ObjectQuerySearcher) compiler.getSearcher();
    }

    private DefaultSearcherTranslator getSearcherTranslator() {
        // Created lazily, and the same instance is reused by createCentralArea and postRefresh.
        if (null == simpleSearchQuery)
            simpleSearchQuery = new norvavex.components.search.translator.DefaultSearcherTranslator();
        return simpleSearchQuery;
    }

    public final ColumnTableFormat getTableFormat() {
        return new ColumnTableFormat(getColumnFormat());
    }

    /**
     * Builds the columns in a fixed order: nine base columns, then COGS and COGS %, then Business
     * Location only when the ItemSold report property "Include Business Location" equals "1". With
     * that property set to "1" there are 12 columns; otherwise there are 11.
     */
    private final ColumnFormat[] getColumnFormat() {
        List<ColumnFormat> columnFormats = new ArrayList<ColumnFormat>();
        columnFormats.addAll(Arrays.asList(new AbstractColumnFormat[]{
                new PropertyColumnFormat("Menu Section", ItemSoldReport.Properties.MENU_SECTION),
                new PropertyColumnFormat("Menu Item", ItemSoldReport.Properties.INVENTORY_ITEM_NAME),
                new PropertyColumnFormat(ItemSoldReport.Properties.INVENTORY_SIZE_NAME),
                new PropertyColumnFormat(ItemSoldReport.Properties.INVENTORY_PORTION_NAME),
                new PropertyColumnFormat("Category", ItemSoldReport.Properties.INVENTORY_CATEGORY),
                new PropertyColumnFormat("Redeemed", ItemSoldReport.Properties.LOYALTY_REDEEMED),
                new PropertyColumnFormat("Unit Price", ItemSoldReport.Properties.UNIT_PRICE),
                new PropertyColumnFormat("Quantity Sold", ItemSoldReport.Properties.QUANTITY_SOLD),
                new PropertyColumnFormat("Sales", ItemSoldReport.Properties.SALES_VALUE_RAW).setCustomRenderer(new PriceCellRenderer()),
        }));

        // These are always included. Whether they are visible in the table is decided by the
        // ColumnVisibilityHelper set up in init.
        columnFormats.addAll(Arrays.asList(new AbstractColumnFormat[]{
                new PropertyColumnFormat("COGS", ItemSoldReport.Properties.TOTAL_COGS),
                new PropertyColumnFormat("COGS %", ItemSoldReport.Properties.TOTAL_COGS_PERCENTAGE).setFormatter(new DecimalFormat("0.0%")),
        }));

        if ("1".equals(ReportProperty.find(ReportGroup.ItemSold, "Include Business Location").getValue()))
            columnFormats.add(new PropertyColumnFormat("Business Location", ItemSoldReport.Properties.BUSINESS_LOCATION));

        return columnFormats.toArray(new ColumnFormat[0]);
    }

    /**
     * Parses the cell's string form into a Price before the default rendering. If parsing throws
     * NumberFormatException, it logs a warning and renders the unparsed value.
     */
    static class PriceCellRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            try {
                value = Price.parsePrice(value.toString());
            } catch (NumberFormatException ex) {
                OrderMate.LOG.warn("Could not parse price " + value, ex);
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    @Override
    public void refresh() {
        // refresh may run before the search panel has created the checkbox, so grouping is only
        // set once it exists.
        if (null != groupByItemPriceCheckBox) {
            // Set before super.refresh so the search runs with the current grouping choice.
            compiler.getSearcher().setGroupItemsByPrice(groupByItemPriceCheckBox.isSelected());
        }
        super.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Run on every start so the clear-cache action follows the current user's permissions.
        prepareClearCacheAction();
        // Each start replaces any earlier choice with the stock-control setting, so COGS is shown
        // by default only when stock control is enabled.
        showCOGSCheckBox.setSelected(SystemProperty.getInstance().isStockControlEnabled());
    }

    @Override
    protected void postRefresh() {
        super.postRefresh();
        // Runs after the refresh so the filter description matches the search that just ran. The
        // cast fails with a ClassCastException if the searcher is not an AbstractSearcher.
        getSearcherTranslator().updateTranslation((AbstractSearcher) compiler.getSearcher());
    }

    public final JXTable getTable() {
        return getCentralArea().getTable();
    }

    @Override
    public EventList<ItemSoldReport> getObjectList() {
        return super.getObjectList();
    }

    private Action getExportAction() {
        // Uses the same getColumnFormat list as the table, so the CSV gets the same columns,
        // including the COGS columns and the optional Business Location column.
        return new CSVExportAction<ItemSoldReport>(getObjectList(), getColumnFormat(), "itemSold.csv");
    }

    public ItemSoldReportCompiler getCompiler() {
        return compiler;
    }

    private void prepareClearCacheAction() {
        // GOD_ONLY users get the action, which is created once and added only if it is not already
        // among the default actions. For other users, any existing action is removed.
        if (getUser().hasPermission(AllPermissions.GOD_ONLY)) {
            if (clearAction == null) {
                // The icon is scaled to half size.
                clearAction = new ClearCacheAction("Clear Cache", new ImageResizeHelper().rescaleImageIcon(IconLoader.get("/norvavex/images/bomb.png"), 0.5));
                clearAction.setPermission(AllPermissions.GOD_ONLY);
            }
            if (!getDefaultActions().contains(clearAction))
                addAction(clearAction);
        } else if (null != clearAction) removeStateSpecificAction(clearAction);
    }
}
