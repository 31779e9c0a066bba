/*
 * Shows sales and tax totals grouped by account type in a table. A totals table sits below it and
 * a search panel above it. One lazily created searcher backs both the search panel and the
 * getSearcher method, which other states use to build reports from the same filters. The date,
 * time and sales location fields each rerun the search when they change.
 */
package norvavex.screens.reports.accountType;

import au.com.ordermate.oquery.GroupBy;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.table.TotalTableModel;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.reports.AccountTotalsReport;
import ordermate.database.sales.Account;
import ordermate.database.searchers.reports.AccountTotalsReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

import org.jdesktop.swingx.JXTable;

public class AccountTypeReportState extends AbstractTableState<AccountTotalsReport>{

    private AccountTotalsReportSearcher searcher;

    public AccountTypeReportState() {
        super("Account sales", AllPermissions.ACCESS_SALES_REPORT, "View sales and tax reports.");
    }

    @Override
    public TableStateCentralArea<AccountTotalsReport> createCentralArea() {
        // The order of this array sets the order of the columns. Each value is read from the
        // matching report property.
        ColumnFormat cols[] = {         new PropertyColumnFormat(AccountTotalsReport.Properties.ACCOUNT_TYPE),
                                        new PropertyColumnFormat(AccountTotalsReport.Properties.ACCOUNT_STATE),
                                        new PropertyColumnFormat(AccountTotalsReport.Properties.COUNT),
                                        new PropertyColumnFormat(AccountTotalsReport.Properties.AVERAGE),
                                        new PropertyColumnFormat(AccountTotalsReport.Properties.TOTAL),
                                        new PropertyColumnFormat(AccountTotalsReport.Properties.TOTAL_TAX)};
        PersistentObjectTable<AccountTotalsReport> tablePanel = new PersistentObjectTable(getObjectList(), new ColumnTableFormat(cols));
        JXTable totals = new JXTable();
        // Keeps the totals table in step with the main table
        new TotalTableModel(tablePanel.getTable(), totals);
        // The totals table goes below the main table and the search panel goes above it, inside
        // the same panel.
        tablePanel.add(totals, BorderLayout.SOUTH);
        tablePanel.add(getSearchFactory().getSearchPanel(), BorderLayout.NORTH);
        return tablePanel;
    }

    @Override
    public Class<AccountTotalsReport> getDisplayingType() {
        return AccountTotalsReport.class;
    }

    /**
     * @return the searcher
     */
    public AccountTotalsReportSearcher getSearcher() {
        // The searcher is created on first use and then reused, so the search panel and any caller
        // of getSearcher share one instance and one set of filters.
        if(searcher == null)
            searcher = new AccountTotalsReportSearcher(new GroupBy(Account.Properties.ACCOUNT_TYPE),false);
        return searcher;
    }

    @Override
    public NorvaVexObjectSearch<AccountTotalsReport> createSearchPanelFactory() {
        ObjectPropertySearch<AccountTotalsReport> guiSearch = new ObjectPropertySearch<AccountTotalsReport>(AccountTotalsReport.class, (ObjectQuerySearcher) getSearcher(), new BasicEventList<AccountTotalsReport>());
        RefreshAction refreshAction = new RefreshAction(guiSearch);
        // This line reads the searcher field directly, which works because getSearcher on the line
        // above has already created it. The date range starts three months ago by default and uses
        // its own RefreshAction over the same search.
        guiSearch.addSearchField(new DateRangeSearchField("Date Range", searcher.getTradingDayDateFilter(), DateTimeUtils.getThreeMonthsAgoCal().getTime(), new RefreshAction(guiSearch)));
        guiSearch.addSearchField(new TimeRangeSearchField(searcher.getTimeFilter(), refreshAction));
        // The sales location choices are loaded once, when the panel is built.
        guiSearch.addSearchField(new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refreshAction, GlazedLists.eventList(SalesLocation.getSalesLocations())));
        return guiSearch;
    }
    

}
