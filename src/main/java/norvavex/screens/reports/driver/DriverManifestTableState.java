/*
 * Shows driver manifest rows in a table that a trading day and a set of drivers filter. The
 * constructor fills two event lists, and the combo search fields keep these lists. Each time the
 * search options are reacquired the lists are refilled in place, so the combos pick up new trading
 * days and drivers without being rebuilt. The searcher passed in supplies the filters and runs the
 * query. The central area then lays out the resulting report objects in a fixed set of columns.
 */
package norvavex.screens.reports.driver;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.misc.TradingDay;
import ordermate.database.reports.driver.DriverManifestReport;
import ordermate.database.searchers.reports.driver.DriverManifestReportSearcher;
import ordermate.database.users.Permission;
import ordermate.database.users.User;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class DriverManifestTableState extends
        AbstractTableState<DriverManifestReport> {
    /**
     * Shared with the owning composite state, so the filter values set here also apply to the
     * report tab.
     */
    private DriverManifestReportSearcher searcher;
    /**
     * Trading days are held in the reverse of the order that TradingDay.getAllTradingDays returns
     * them.
     */
    private EventList<TradingDay> tradingDays;
    private EventList<User> driverList;

    public DriverManifestTableState(DriverManifestReportSearcher searcher, Permission permission) {
        super("Driver Manifest", permission, "The table of driver manifest reports");
        this.searcher = searcher;
        // The lists are filled here so the combos have options before the first reacquire.
        tradingDays = new BasicEventList<>();
        tradingDays.addAll(TradingDay.getAllTradingDays());
        Collections.reverse(tradingDays);
        driverList = new BasicEventList<>();
        driverList.addAll(User.getAllDrivers());
    }

    @Override
    protected NorvaVexObjectSearch<DriverManifestReport> createSearchPanelFactory() {
        // An anonymous subclass, so that each reacquire of the search options also refreshes the
        // two option lists this state owns.
        ObjectPropertySearch<DriverManifestReport> search = new ObjectPropertySearch<DriverManifestReport>(
                DriverManifestReport.class, (ObjectQuerySearcher) searcher, new BasicEventList<DriverManifestReport>()) {
            @Override
            public void reaquireSearchOptions() {
                // The superclass reacquire runs first, and then the local lists are refilled.
                super.reaquireSearchOptions();
                // A copy is reversed here to keep the same order as the constructor. Reversing
                // getAllTradingDays' result directly could change the list that call hands back.
                List<TradingDay> days = new ArrayList<>(
                        TradingDay.getAllTradingDays());
                Collections.reverse(days);
                // setAsList updates the existing event list rather than replacing it, so the combo
                // that already holds tradingDays sees the change.
                GlazedListUtils.setAsList(tradingDays, days);
                GlazedListUtils.setAsList(driverList, User.getAllDrivers());
            }
        };
        // One RefreshAction is shared by both fields, so changing either filter re-runs the same
        // search.
        RefreshAction refresh = new RefreshAction(search);
        // A single-choice combo that writes the chosen day into the searcher's trading day filter.
        search.addSearchField(new ComboSearchField<TradingDay>("Trading Day",
                searcher.getTradingDayFilter(), false, refresh, tradingDays));
        // A multi-select combo with checkbox rendering. The drivers it ticks go into the
        // searcher's driver filter.
        search.addSearchField(new MultiSelectComboSearchField<User>("Driver",
                refresh, driverList, null, searcher.getDriverFilter(),
                new JCheckBoxCellRenderer()));
        return search;
    }

    @Override
    protected TableStateCentralArea<DriverManifestReport> createCentralArea() {
        // The column order here is the order shown. The three timestamp columns use the shared
        // report date-time format, and "Items Total" replaces the default header for the item
        // quantity column.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
                new PropertyColumnFormat(DriverManifestReport.Properties.DRIVER_NAME),
                new PropertyColumnFormat(DriverManifestReport.Properties.DELIVERY_ID),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.DELIVERY_CREATED,
                        DateTimeUtils.getConsistentReportFormat()),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.DELIVERY_COMPLETED,
                        DateTimeUtils.getConsistentReportFormat()),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.DUE_DATE_TIME,
                        DateTimeUtils.getConsistentReportFormat()),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.CUSTOMER_NAME),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.CUSTOMER_ADDRESS),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.CUSTOMER_SUBURB),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.CUSTOMER_POSTCODE),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.RECEIPT_NUMBER),
                new PropertyColumnFormat("Items Total",
                        DriverManifestReport.Properties.ITEMS_QUANTITY_TOTAL),
                new PropertyColumnFormat(
                        DriverManifestReport.Properties.ACCOUNT_TOTAL),

        });
        // The table is bound to the state's object list, so each search result replaces what the
        // table shows.
        return new PersistentObjectTable<>(
                getObjectList(), format);
    }

    @Override
    protected Class<DriverManifestReport> getDisplayingType() {
        return DriverManifestReport.class;
    }
}
