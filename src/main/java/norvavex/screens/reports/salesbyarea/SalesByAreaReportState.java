/*
 * Sets up and drives the on-screen Sales by Area report: a date-time or trading-day range and two
 * check boxes feed a searcher, a SalesByAreaTable compiles rows from it, and the rows are shown
 * flat or grouped by stock area. The widgets are built once, inside a progress dialog, on the
 * first successful onStart; later starts only refresh. Each change of dates or check box writes
 * into the searcher's date range filter or a flag and calls updateQuery, which recompiles the
 * table and swaps the displayed scroller.
 */
package norvavex.screens.reports.salesbyarea;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.util.DateDMY_HM;
import au.com.ordermate.util.FormatStringifier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.DateRangePanel;
import norvavex.adminkit.DateTimeRangePanel;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

import ordermate.database.queries.stock.StockAreaQueries;
import ordermate.database.reports.sales.byarea.SalesByAreaSearcher;
import ordermate.database.users.AllPermissions;

public class SalesByAreaReportState extends BasicNorvaVexState
{
    private JPanel innerPanel;
    private JPanel northPanel, northWestPanel, tablePanel, eastPanel;
    
    /**
     * Both range panels exist at once and keep their own dates; only the one matching
     * entireTradingDay sits in the north panel.
     */
    private DateTimeRangePanel dateTimePanel=null;
    private DateRangePanel datePanel=null;
        
    private GroupedTable groupedTable;
    
    private JCheckBox groupedCheck;
    /**
     * When true, updateQuery shows the grouped table instead of the flat one.
     */
    private boolean groupResults=true;

    private JCheckBox tradingDayCheck;
    private boolean entireTradingDay=false;
    
    private SalesByAreaTable table;   
    
    private SalesByAreaSearcher searcher;
    
    /**
     * Becomes true only when the setup task succeeds, so a failed setup is tried again on the next
     * onStart.
     */
    private boolean alreadySetup = false;
    
    private long lastRefresh = System.currentTimeMillis();
    /**
     * Refresh requests within 5000 ms of the last rebuild are dropped by refresh.
     */
    private static final long MIN_REFRESH_INTERVAL = 5000;    
    
    public SalesByAreaReportState()
    {
        super("Sales By Area", AllPermissions.ACCESS_SALES_BY_AREA_REPORT, "Show sales by area, over a time period");
        
        searcher = new SalesByAreaSearcher();
        
        innerPanel = new JPanel(new BorderLayout());
        setScreenPanel(innerPanel);
    }

    protected void onStart()
    {
        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Sales By Area Report screen...");        
                
        // The first successful start builds the widgets and runs the query; a later start goes
        // through refresh and its time limit.
        if (!alreadySetup)
        {
            alreadySetup = Dialogs.showProgressDialog(new SalesByAreaSetupTask());
            if (!alreadySetup)
            {
                Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
                // Returns before the status bar text is reset and before any query runs.
                return;
            }
            updateQuery();
        }
        else
        {
            refresh();
        }
        
        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();        
    }
    
    private class SalesByAreaSetupTask extends AbstractGuiTask
    {
        public String getName() { return "Loading Sales By Area Report screen..."; }
        
        public void doGuiTask() throws Exception
        {
            setupGUI();
            emitProgress();
            setupGroupCheck();
            emitProgress();
            setupTradingDayCheck();
            emitProgress();
            setupDates();
            emitProgress();
            setupTable();
            emitProgress();
        }
        
        public int getTotalSubTasks() { return 5; }        
    }    
    
    protected void onEnd()
    {
        // Do nothing      
    }
    
    
    
    /**
     * Lays out the table area in the centre and the north strip, whose west side takes the check
     * boxes and east side the range panel.
     */
    private void setupGUI()
    {
        eastPanel = new JPanel(new BorderLayout());
        northPanel = new JPanel(new BorderLayout());
        northWestPanel = new JPanel(new FlowLayout());
        tablePanel = new JPanel(new BorderLayout());
        
        JPanel addRemoveWrapper = new JPanel(new BorderLayout());
        
        eastPanel.add(tablePanel, BorderLayout.CENTER);
        eastPanel.add(addRemoveWrapper, BorderLayout.EAST);
        
        innerPanel.add(eastPanel, BorderLayout.CENTER);
        northPanel.add(northWestPanel, BorderLayout.WEST);
        innerPanel.add(northPanel, BorderLayout.NORTH);
    }    

    
    private void setupDates()
    {
        dateTimePanel = new DateTimeRangePanel();
        // Both panels route changes to gotDatesChanged; if setting the initial dates below emits
        // that signal, updateQuery returns early because the table is only built by setupTable.
        dateTimePanel.datesChanged.connect(this, "gotDatesChanged");
        dateTimePanel.setStartDate(searcher.getDateRangeFilter().getStart());
        dateTimePanel.setEndDate(searcher.getDateRangeFilter().getEnd());
        
        datePanel = new DateRangePanel();
        datePanel.setUsesTradingDayBoundaries(true);
        datePanel.datesChanged.connect(this, "gotDatesChanged");
        datePanel.setStartDate(searcher.getDateRangeFilter().getStart());
        datePanel.setEndDate(searcher.getDateRangeFilter().getEnd());

        // Only the panel matching the check box's starting state is shown; the trading-day check
        // box swaps in the other.
        if (!entireTradingDay)
        {
            northPanel.add(dateTimePanel, BorderLayout.EAST);
        }
        else
        {
            northPanel.add(datePanel, BorderLayout.EAST);
        }
    }
    
    private void setupGroupCheck()
    {
        groupedCheck = new JCheckBox("Group results", groupResults);
        northWestPanel.add(groupedCheck);
        
        groupedCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                groupResults = groupedCheck.isSelected();
                updateQuery();
            }
        });
    }

    private void setupTradingDayCheck()
    {
        tradingDayCheck = new JCheckBox("Entire trading day", entireTradingDay);
        northWestPanel.add(tradingDayCheck);
        
        tradingDayCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                entireTradingDay = tradingDayCheck.isSelected();
                // The two panels hold separate ranges, so on each swap the newly shown panel's
                // dates are copied into the searcher's filter before the query reruns.
                if (!entireTradingDay)
                {
                    northPanel.remove(datePanel);
                    northPanel.add(dateTimePanel, BorderLayout.EAST);
                    searcher.getDateRangeFilter().setStart(dateTimePanel.getStartDate());
                    searcher.getDateRangeFilter().setEnd(dateTimePanel.getEndDate());
                }
                else
                {
                    northPanel.remove(dateTimePanel);
                    northPanel.add(datePanel, BorderLayout.EAST);
                    searcher.getDateRangeFilter().setStart(datePanel.getStartDate());
                    searcher.getDateRangeFilter().setEnd(datePanel.getEndDate());
                }
                updateQuery();
            }
        });
    }    
    
    private void setupTable()
    {
        // The table compiles its rows from the same searcher whose filter the range panels update.
        table = new SalesByAreaTable(searcher);        
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        tablePanel.add(table.getScroller(), BorderLayout.CENTER);            
    }    
    
    /**
     * Builds a new grouped table over the flat table's current model, so it must run after
     * updateSearch has replaced that model.
     */
    private GroupedTable getNewGroupedTable()
    {
        // Groups by Stock Area and totals five columns; Est. Cost and the ex-GST sales column come
        // before GP % so SalesByAreaGroupedTableModel has both values when it builds the GP %
        // total.
        GroupedTableModel model = new SalesByAreaGroupedTableModel((AbstractTableModel)table.getModel(), "Stock Area", new String[] {"Sales", StockAreaQueries.DISPLAYLABEL_SALES_EX, "Est. Cost", "GP", "GP %"});
        groupedTable = new GroupedTable(model);
        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);
        
        // currency formatter
        ShadeAlternateRowsTableCellRenderer renderer = new ShadeAlternateRowsTableCellRenderer();
        renderer.setStringifier(new FormatStringifier(NumberFormat.getCurrencyInstance(), Double.class));
        groupedTable.setDefaultRenderer(Double.class, renderer);
        groupedTable.getColumn("Sales").setCellRenderer(renderer);
        groupedTable.getColumn(StockAreaQueries.DISPLAYLABEL_SALES_EX).setCellRenderer(renderer);
        groupedTable.getColumn("Est. Cost").setCellRenderer(renderer);
        groupedTable.getColumn("GP").setCellRenderer(renderer);
        
        // percentage formatter
        NumberFormat percentageFormatter = NumberFormat.getPercentInstance();
        // With one to two fraction digits, 0.25 shows as 25.0% and 0.1234 as 12.34%.
        percentageFormatter.setMinimumFractionDigits(1);
        percentageFormatter.setMaximumFractionDigits(2);
        renderer = new ShadeAlternateRowsTableCellRenderer();
        renderer.setStringifier(new FormatStringifier(percentageFormatter, Double.class));
        groupedTable.getColumn("GP %").setCellRenderer(renderer);
        
        return groupedTable;
    }
    
    /**
     * Recompiles the table from the searcher and shows it flat or grouped according to
     * groupResults, inside a progress dialog task.
     */
    public void updateQuery()
    {
        // Before setup has built the table there is nothing to update, so changes made during
        // setup are ignored.
        if (table == null) return;
        Dialogs.createProgressDialog(new AbstractGuiTask() {           
            protected void doGuiTask() throws Exception
            {
                table.updateSearch();
                table.revalidate();

                // Both scrollers are removed because either may be showing; a new grouped table
                // replaces the old one on each run.
                tablePanel.remove(table.getScroller());
                if (groupedTable != null) tablePanel.remove(groupedTable.getScroller());

                if (groupResults)
                {
                    GroupedTable t = getNewGroupedTable();
                    tablePanel.add(t.getScroller(), BorderLayout.CENTER);
                }
                else tablePanel.add(table.getScroller(), BorderLayout.CENTER);

                innerPanel.revalidate();
                innerPanel.repaint();
                // Stamped after the rebuild, so refresh measures its 5000 ms from the latest
                // rebuild, whatever triggered it.
                lastRefresh = System.currentTimeMillis();
            }
            public String getName() { return "Preparing report..."; }
            protected int getTotalSubTasks() { return 0; }
        }).start();
    }    
    

    public boolean supportsRefresh() { return true; }
    
    @Override
    public boolean supportsPrint() { return true; }    
    
    @Override
    public void doRefreshAction()
    {
        refresh();
    }
    
    public void refresh()
    {
        // With a rebuild at time T, a refresh at T+3000 ms does nothing and one at T+5000 ms or
        // later reruns the query.
        if (System.currentTimeMillis() >= lastRefresh + MIN_REFRESH_INTERVAL)
        {
            updateQuery();
        }
        
    }
    
    /**
     * Called through the datesChanged signal of either range panel; the new range goes straight
     * into the searcher's filter.
     */
    void gotDatesChanged(Date newStartDate, Date newEndDate)
    {
        searcher.getDateRangeFilter().setStart(newStartDate);
        searcher.getDateRangeFilter().setEnd(newEndDate);      
        updateQuery();
    }    
    
    public JTable getActiveTable()
    {
        return (groupResults) ? groupedTable : table;
    }
    
    @Deprecated public void doPrintAction()
    {
        // The title shows the range currently held by the searcher's filter.
        DateDMY_HM startDate = new DateDMY_HM(searcher.getDateRangeFilter().getStart());
        DateDMY_HM endDate = new DateDMY_HM(searcher.getDateRangeFilter().getEnd());
        String title = "Sales by Area (from "+ startDate +" to "+ endDate +")";

        Printing.printJTableReport(getActiveTable(), title, "", 8, null);
    }    
    
    /**
     * Handed to the PDF report provider so both tabs query the same range.
     */
    public SalesByAreaSearcher getSearcher() { return searcher; }

}
