/*
 * Builds the key-category search screen from two tables in a vertical split: per-category sales
 * rows and a totals row set. Each table reads an event list owned by this state. The search
 * panel's refresh clears the category list and refills it from the CategoryReportSearcher, then
 * replaces the totals list with the results of that searcher's totals searcher. getSearcher
 * exposes the same searcher object, so another tab can build on the filter that the date field
 * edits.
 */
package norvavex.screens.reports.keycategories;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.Calendar;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.SplitTableState;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.StaticTextColumnFormat;

import ordermate.database.finance.reports.TotalsReport;
import ordermate.database.reports.CategorySalesReport;
import ordermate.database.searchers.reports.CategoryReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class KeyCategoriesSearchState extends AbstractTableState<CategorySalesReport> implements SearchGuiState<CategorySalesReport> {

    public KeyCategoriesSearchState(Permission permission) {
        // The field initialisers below run after this super call returns, even though they appear
        // after the constructor.
        super("Key Category Search", permission, "Search and display key category reports");
    }
    private final CategoryReportSearcher searcher = new CategoryReportSearcher();
    private final EventList<CategorySalesReport> categorySalesReports = new BasicEventList<CategorySalesReport>();
    /**
     * Holds the totals rows; refresh clears and refills this same list instead of replacing it, so
     * the totals table bound to it stays attached.
     */
    private final EventList<TotalsReport> totalsReport = new BasicEventList<TotalsReport>(1);
    /**
     * Built around this state and handed to the date field, so editing the date re-runs the
     * search.
     */
    private final RefreshAction refreshAction = new RefreshAction(this);

    @Override
    protected TableStateCentralArea<CategorySalesReport> createCentralArea() {
        // The category and percentage columns get explicit headers; quantity sold and sales value
        // are built without a title argument.
        PersistentObjectTable<CategorySalesReport> table = new PersistentObjectTable<CategorySalesReport>(categorySalesReports, new ColumnTableFormat(
                new ColumnFormat[]{
                    new PropertyColumnFormat("Category", CategorySalesReport.Properties.INVENTORY_CATEGORY_NAME),
                    new PropertyColumnFormat(CategorySalesReport.Properties.QUANTITY_SOLD),
                    new PropertyColumnFormat(CategorySalesReport.Properties.SALES_VALUE),
                    new PropertyColumnFormat("% of Total Sales", CategorySalesReport.Properties.PERC_OF_SALES_STR),}));


        // The first column is a StaticTextColumnFormat that prints the fixed text "Total:" for
        // every row.
        PersistentObjectTable<TotalsReport> totals = new PersistentObjectTable<TotalsReport>(totalsReport, new ColumnTableFormat(new ColumnFormat[]{
                    new StaticTextColumnFormat("Totals", "Total:"),
                    new PropertyColumnFormat("Total transactions", TotalsReport.Properties.COUNT),
                    new PropertyColumnFormat("Total Sales inc.", TotalsReport.Properties.TOTAL),
                    new PropertyColumnFormat("Total Sales ex.", TotalsReport.Properties.TOTAL_EX),}));
        // Both tables go into one vertical split, and the split itself is returned as the central
        // area.
        SplitTableState<CategorySalesReport> splitState = SplitTableState.createVerticalSplit(totals, table);
        return splitState;
    }

    @Override
    public NorvaVexObjectSearch<CategorySalesReport> createSearchPanelFactory() {
        ObjectPropertySearch<CategorySalesReport> guiSearch = new ObjectPropertySearch<CategorySalesReport>(CategorySalesReport.class, (ObjectQuerySearcher) searcher, categorySalesReports) {

            @Override
            public void doRefresh() {
                // Clearing first keeps old category rows from mixing with the new results.
                clearObjectList();
                ObjectQuerySearcher localSearcher = getPropertySearcher();
                copyIntoObjectList(localSearcher.search());
                KeyCategoriesSearchState.this.totalsReport.clear();
                // Totals are fetched after the category search, from the searcher that the date
                // field filters, and they replace the previous totals entirely.
                KeyCategoriesSearchState.this.totalsReport.addAll(KeyCategoriesSearchState.this.searcher.getTotalSearcher().search());
            }
        };

        // The date range starts at the current time taken from Calendar.
        guiSearch.addSearchField(new DateRangeSearchField("Day", searcher.getTradingDayDateRangeFilter(), Calendar.getInstance().getTime(), refreshAction));
        return guiSearch;
    }

    @Override
    protected Class<CategorySalesReport> getDisplayingType() {
        return CategorySalesReport.class;

    }

    public CategoryReportSearcher getSearcher() {
        return searcher;
    }
}
