/*
 * Search panel for stock price history with a date range, a stock item combo and a supplier combo.
 * Each field is bound to one of the searcher's filters and to one refresh action created for this
 * panel. All setup happens in the constructor: the date range runs from a fixed start to the
 * moment of construction, and both combos list active records loaded once and sorted by label.
 */
package norvavex.screens.reports.stockhistory;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Calendar;
import java.util.Date;

import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.reports.stock.StockItemPriceReport;
import ordermate.database.reports.stock.StockItemPriceReportSearcher;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;

public class StockPriceHistorySearchControl extends ObjectPropertySearch<StockItemPriceReport> {
    private DateRangeSearchField dateRange;
    private ComboSearchField stockCombo;
    private ComboSearchField supplierCombo;

    /**
     * These choice lists are loaded once, in the constructor. Records created or deactivated later
     * are not shown until a new panel is built.
     */
    private EventList<StockItem> stockItems;
    private EventList<StockSupplier> suppliers;


    public StockPriceHistorySearchControl(StockItemPriceReportSearcher searcher) {
        super(StockItemPriceReport.class, searcher, new BasicEventList<StockItemPriceReport>());

        final RefreshAction refresh = new RefreshAction(this);

        // Builds the default start date. The time is cleared first, then the month is set to
        // January (0), the day to 1, and then the year. January has 31 days, so setting the month
        // before the day cannot roll the date over, whatever today's day is.
        final Calendar cal = Calendar.getInstance();
        DateTimeUtils.clearTimePart(cal);
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.YEAR, 2001);

        // The cast requires the searcher's date filter to implement IRangedQuerySearchFilter;
        // otherwise construction fails with a ClassCastException.
        dateRange = new DateRangeSearchField("Date Range", (IRangedQuerySearchFilter) searcher.getDateRangeFilter(), cal.getTime(), refresh);
        // The end is the current instant, including the time of day, taken once when the panel is
        // built.
        dateRange.getDateRangePanel().setEndDate(new Date());
        addSearchField(dateRange);

        stockItems = GlazedLists.eventList(PersistenceManager.getObjectList(StockItem.class, Query.select(StockItem.class).active(StockItem.class).orderBy(StockItem.Properties.LABEL).toString()));
        stockCombo = new ComboSearchField("Stock Item", searcher.getStockFilter(), false, refresh, stockItems);
        addSearchField(stockCombo);

        suppliers = GlazedLists.eventList(PersistenceManager.getObjectList(StockSupplier.class, Query.select(StockSupplier.class).active(StockSupplier.class).orderBy(StockSupplier.Properties.LABEL).toString()));
        supplierCombo = new ComboSearchField("Supplier", searcher.getSupplierFilter(), true, refresh, suppliers);
        addSearchField(supplierCombo);

        // Runs only after all three fields are registered.
        reaquireSearchOptions();
    }

}
