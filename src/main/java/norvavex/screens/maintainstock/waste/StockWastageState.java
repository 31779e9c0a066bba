/*
 * Drives the stock wastage screen. A stock-group tree, area and user combos and a date range
 * filter a StockWastageSearcher, whose query feeds a totalled table of wastage rows. Setup runs
 * once inside a progress dialog on first start; later starts only call refresh, which rebuilds the
 * combos and tree and then queries again. Every filter change ends in the five-argument
 * updateQuery, which pushes the filters into the shared searcher, swaps its query into the table
 * model and recomputes the totals row. New, edit and delete show editor dialogs or a confirmation,
 * save or delete through the application's object manager, log the event to the stock-control log
 * and query again.
 */
package norvavex.screens.maintainstock.waste;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.DateDMY;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import norvavex.adminkit.DateRangePanel;
import norvavex.adminkit.ObjectChangeRecorder;
import norvavex.adminkit.ObjectEditorPanel;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.ObjectEditorDialog;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.state.ActionFactory;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.LinkedTotalTable;
import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.table.QueryTableModel;
import norvavex.adminkit.templates.Templates;
import norvavex.adminkit.tree.stockgroup.StockGroupTreePanel;
import norvavex.screens.ObjectManagerI;

import ordermate.database.misc.StockControlEventLog;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.reports.stock.wastage.StockWastageReportQuery;
import ordermate.database.searchers.stock.wastage.StockWastageSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.usage.StockUsage;
import ordermate.database.stock.usage.StockWastage;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;

public class StockWastageState extends BasicNorvaVexState
{
    /**
     * Column keys shared with StockWastageTableModel, which compares them with result column names
     * to decide how each cell is converted; the creation date and display unit keys are read from
     * the result set by name.
     */
    static final String DB_STOCK_USAGE_ID         = "stock_usage.ID";
    static final String DB_STOCK_ID               = "stock_item.ID";
    static final String DB_STOCK_ITEM_NAME        = "stock_item.Name";
    static final String DB_STOCK_USAGE_QUANTITY   = "stock_usage.Quantity";
    static final String DB_STOCK_USAGE_DATE       = "stock_usage.UsageDate";
    static final String DB_USER_NAME              = "UserName";
    static final String DB_STOCK_USAGE_CREATION_DATE    = "stock_usage.CreationDate";
    static final String DB_STOCK_ITEM_DISPLAY_UNIT = "stock_item.fk_display_measure_unit_container";
    static final String DB_STOCK_USAGE_VALUE = "UsageValue";

    private JPanel innerPanel;
    private JPanel northPanel;              // For datePanel...
    private JSplitPane splitter;
    private StockGroupTreePanel treePanel = null;
    private JPanel tablePanel;
    private JPanel southPanel;
    private QueryTable table;
    private QueryTableModel tableModel;
    private LinkedTotalTable totalsTable;
    private DateRangePanel datePanel = null;
    private final ObjectTemplate stockWastageTemplate;
    private JComboBox areaCombo;
    private JComboBox userCombo;
    /**
     * Set true only after setup has completed; onStart uses it to choose between full setup and a
     * plain refresh.
     */
    private boolean alreadySetup = false;
    /**
     * Cleared while refresh rebuilds the combo models and restores the tree selection, so the
     * events those rebuilds fire do not each start a query; the combo listener and tree handler
     * check it before querying.
     */
    private boolean updatesAllowed = true;

    private StockWastageSearcher searcher;
    /**
     * Latest query taken from the searcher, replaced on every updateQuery.
     */
    private SelectQuery query;

    public StockWastageState()
    {
        // Only the empty screen panel and the permission-guarded new, edit and delete actions are
        // created here; every other component is built by the setup task on first start, so fields
        // such as table and treePanel stay null until then.
        super("Wastage", AllPermissions.ACCESS_WASTAGES_SCREEN, "View, create and modify stock wastage");
        stockWastageTemplate = Templates.STOCK_WASTAGE;
        searcher = new StockWastageSearcher();
        
        //gui
        innerPanel = new JPanel(new BorderLayout());
        innerPanel.setName("Wastage");
        setScreenPanel(innerPanel);
        
        addAction(ActionFactory.createPermissibleNewAction(this, AllPermissions.ADD_WASTAGES));
        addAction(ActionFactory.createPermissibleEditAction(this, AllPermissions.EDIT_WASTAGES));
        addAction(ActionFactory.createPermissibleDeleteAction(this, AllPermissions.DELETE_WASTAGES));
    }

    @Override
    protected void onStart()
    {
        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Loading Stock Wastage screen...");
        // If the progress dialog reports failure the flag stays false, so the next start tries
        // setup again; the status bar text is left as set.
        if (!alreadySetup)
        {
            alreadySetup = Dialogs.showProgressDialog(new StockWastageSetupTask());
            if (!alreadySetup)
            {
                Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
                return;
            }
        }
        else
        {
            // Later starts reuse the built components and only reload the lists, tree and rows, so
            // data changed elsewhere shows up.
            refresh();
        }
        // Runs after either path so edit and delete match the current selection.
        updateButtonStates();
        frame.resetStatusBarText();
    }

    /**
     * Builds the screen in dependency order: the totals panel needs the table's column model and
     * tablePanel, and refresh needs the date panel, tree and table to exist. Each step reports
     * progress, seven in all, matching getTotalSubTasks.
     */
    private class StockWastageSetupTask extends AbstractGuiTask
    {
        @Override
        public String getName()
        {
            return "Loading Stock Wastage screen...";
        }

        public void doGuiTask() throws Exception
        {
            setupGUI(); // gui componentry
            emitProgress();

            setupCombos();
            emitProgress();

            setupTree();
            emitProgress();
            
            setupTable();
            emitProgress();
            
            setupTotalsPanel();
            emitProgress();

            setupDates();
            emitProgress();
            
            // First query; the searcher's query reaches the table model only here, after
            // setupTable built the model.
            refresh();
            
            alreadySetup = true;

            // Selecting the first row, when there is one, lets the later updateButtonStates call
            // in onStart enable edit and delete.
            if(table.getModel().getRowCount()>0)
            {
                table.getSelectionModel().setSelectionInterval(0,0);
            }
            emitProgress();
        }

        public int getTotalSubTasks()
        {
            return 7;
        }
    }

    @Override
    protected void onEnd()
    {
    }

    @Override
    public boolean supportsNew()
    {
        return true;
    }

    @Override
    public boolean supportsPrint()
    {
        return true;
    }

    @Override
    public boolean supportsRefresh()
    {
        return true;
    }

    @Override
    public void doNewAction()
    {
        addObject();
    }

    /**
     * The splitter later holds the tree on the left and the table on the right; the north panel
     * gets the combos on the west and the date range on the east.
     */
    private void setupGUI()
    {
        splitter = new JSplitPane();
        northPanel = new JPanel(new BorderLayout());
        innerPanel.add(splitter, BorderLayout.CENTER);
        innerPanel.add(northPanel, BorderLayout.NORTH);
    }

    /**
     * Defaults the range from the start of the current month to now. Only day, hour and minute are
     * reset, so seconds and milliseconds keep the current clock values.
     */
    private void setupDates()
    {
        datePanel = new DateRangePanel();
        // Connected by method name, so gotDatesChanged must keep that name and signature.
        datePanel.datesChanged.connect(this, "gotDatesChanged");

        Date now = new Date();
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        Date startOfMonth = new Date(cal.getTimeInMillis());

        datePanel.setEndDate(now);
        datePanel.setStartDate(startOfMonth);

        northPanel.add(datePanel, BorderLayout.EAST);        
    }

    /**
     * Shared by both combos; ignored while refresh is rebuilding their models.
     */
    private class ComboActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (updatesAllowed)
            {
                refresh();
            }
        }
    }

    private void setupCombos()
    {
        // "(All)" sits at index 0 as a plain string, so getCurrentStockArea and getCurrentUser
        // return null while it is selected.
        areaCombo = new JComboBox(StockArea.getStockAreas().toArray());
        areaCombo.insertItemAt("(All)", 0);
        areaCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(areaCombo);
        areaCombo.addActionListener(new ComboActionListener());

        userCombo = new JComboBox(User.getUsers().toArray());
        userCombo.insertItemAt("(All)", 0);
        userCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(userCombo);
        userCombo.addActionListener(new ComboActionListener());

        FieldPanelBuilder builder = new FieldPanelBuilder(0);
        builder.addRow("Area:", areaCombo);
        builder.addRow("User:", userCombo);

        northPanel.add(builder.getPanel(), BorderLayout.WEST);
    }

    private void setupTree()
    {
        treePanel = new StockGroupTreePanel(((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager());
        // Connected by name; see gotTreeObjectSelected.
        treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
        
        splitter.setLeftComponent(treePanel);
    }

    private void setupTable()
    {
        // The model gets the query field before any updateQuery has set it; refresh at the end of
        // setup supplies the searcher's query.
        tableModel = new StockWastageTableModel(
                query, DB_STOCK_USAGE_ID, StockWastageReportQuery.dbColumns, StockWastageReportQuery.displayColumns, GuiApp.getAppComplex().getApplicationContext());
        // Marks the value column as totalled so the totals panel can show its sum.
        tableModel.addTotalColumn(DB_STOCK_USAGE_VALUE);

        table = new QueryTable(tableModel);
        table.setName("StockWastageTable");

        NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        
        StockTake lastStockTake = StockTake.getLastSavedStockTake();
        
        // The renderer receives the last saved stock take's date; with no saved stock take the
        // default renderers stay.
        if (lastStockTake != null)
            {
                    table.setCellRendererForAll(new OldWastageLookDifferentCellRenderer(lastStockTake.getDate()));
            }
             
        // A chosen row opens the editor through doEditAction; a selection change updates the
        // action states. Both are connected by method name.
        table.objectChosen.connect(this, "doEditAction");
        table.objectSelected.connect(this, "gotTableObjectSelected");

        JPanel buttonWrapperPanel = new JPanel(new BorderLayout());

        tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(table.getScroller(), BorderLayout.CENTER);

        southPanel = new JPanel(new BorderLayout());
        southPanel.add(tablePanel, BorderLayout.CENTER);
        southPanel.add(buttonWrapperPanel, BorderLayout.EAST);

        splitter.setRightComponent(southPanel);
        // 160 pixels for the tree pane.
        splitter.setDividerLocation(160);
    }

    private void setupTotalsPanel()
    {
        // Sharing the table's column model keeps each total cell aligned with the column it sums.
        totalsTable = new LinkedTotalTable(table.getColumnModel());
        JPanel totalWrapperPanel = new JPanel(new BorderLayout());
        totalWrapperPanel.add(new JLabel("Totals:"), BorderLayout.NORTH);
        totalWrapperPanel.add(totalsTable, BorderLayout.CENTER);
        tablePanel.add(totalWrapperPanel, BorderLayout.SOUTH);
    }

    @Override
    public void doRefreshAction()
    {
        refresh();
    }

    /**
     * Rebuilds the area and user lists and the tree from current data while keeping each earlier
     * selection, then queries once. Before setup the tree is null, so the method only restores
     * updatesAllowed and returns.
     */
    public void refresh()
    {
        updatesAllowed = false;
        if (treePanel == null)
        {
            updatesAllowed = true;
            return;
        }

        Object comboSelected = areaCombo.getSelectedItem();
        areaCombo.setModel(new DefaultComboBoxModel(StockArea.getStockAreas().toArray()));
        areaCombo.insertItemAt("(All)" , 0);
        areaCombo.setSelectedIndex(0);
        // If the earlier selection is not found in the new list, a non-editable JComboBox ignores
        // setSelectedItem, leaving "(All)" selected from the line before.
        areaCombo.setSelectedItem(comboSelected);

        // The tree selection is captured before its refresh and restored after, so the group
        // filter survives.
        Object selGroup = treePanel.getSelectedObject();
        treePanel.refresh();
        treePanel.getTree().setSelectedObject(selGroup);
        
        comboSelected = userCombo.getSelectedItem();
        userCombo.setModel(new DefaultComboBoxModel(new Vector(User.getUsers())));
        userCombo.insertItemAt("(All)", 0);
        userCombo.setSelectedIndex(0);
        userCombo.setSelectedItem(comboSelected);

        StockTake lastStockTake = StockTake.getLastSavedStockTake();

        if (lastStockTake != null)
        {
                table.setCellRendererForAll(new OldWastageLookDifferentCellRenderer(lastStockTake.getDate()));
        }

        // The group is passed explicitly; the other filters are read from the rebuilt combos and
        // the date panel.
        updateQuery(getCurrentStockGroup());
        updatesAllowed = true;
    }

    @Override
    public void doPrintAction()
    {
        // The report header joins the date range with area and user parts only when a specific
        // area or user is selected; the totals row strings come from the totals table.
        String title = "Wastages";

        DateDMY startDate = new DateDMY(datePanel.getSQLStartDate());
        DateDMY endDate = new DateDMY(datePanel.getSQLEndDate());
        String dateString = " from " + startDate + " to " + endDate;

        StockArea area = getCurrentStockArea();
        User user = getCurrentUser();

        String areaString = (area != null) ? (" Stock Area: " + area.getLabel()) : "";
        String userString = (user != null) ? (" User: " + user.getLabel()) : "";
        
        Printing.printJTableReport(table, title + dateString, areaString + userString, 8, totalsTable.getColumnStrings());
    }

    /**
     * These getters map any selection that is not the expected entity, such as "(All)" or a tree
     * node that is not a StockGroup, to null.
     */
    private StockArea getCurrentStockArea()
    {
        Object obj = areaCombo.getSelectedItem();
        return (obj instanceof StockArea) ? (StockArea) obj : null;
    }

    private User getCurrentUser()
    {
        Object obj = userCombo.getSelectedItem();
        return (obj instanceof User) ? (User) obj : null;
    }

    private StockGroup getCurrentStockGroup()
    {
        Object obj = treePanel.getSelectedObject();
        return (obj instanceof StockGroup) ? (StockGroup) obj : null;
    }

    /**
     * Each overload fills the filters it is not given from the current combo, tree and date panel
     * state, then delegates to the five-argument updateQuery.
     */
    private void updateQuery()
    {
        updateQuery(getCurrentUser(), getCurrentStockArea(), getCurrentStockGroup(), datePanel.getStartDate(), datePanel.getEndDate());
    }

    private void updateQuery(Date start, Date end)
    {
        updateQuery(getCurrentUser(), getCurrentStockArea(), getCurrentStockGroup(), start, end);
    }

    private void updateQuery(StockGroup currentStockGroup)
    {
        updateQuery(getCurrentUser(), getCurrentStockArea(), currentStockGroup, datePanel.getStartDate(), datePanel.getEndDate());
    }

    //CREATE
    private void addObject()
    {
        // A stock area and a stock item must both exist before the wastage editor is used;
        // otherwise a warning is shown and no editor opens.
        boolean hasAreaAndItem = StockArea.stockAreasExist() && StockItemQueries.stockItemsExist();
        if (!hasAreaAndItem)
        {
            JOptionPane.showMessageDialog(
                GuiApp.getAppComplex().getApplicationFrame().getFrame(), 
                "To create a wastage, please ensure that you have set up at least one\n" +
                "    - Stock Area \n" +
                "    - Stock Item ", 
                "Can't create wastage!", 
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Creating " + stockWastageTemplate.getName() + "...");

        ObjectEditorPanel editorView = stockWastageTemplate.getNewEditPanel(null);
        int result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView, true);

        // 0 is the dialog's OK result
        while (result == ObjectEditorDialog.RESULT_OK)
        {
            // Each OK saves, commits and logs the wastage and queries again so it appears, then
            // reopens a fresh editor, so several wastages can be entered in a row; the loop ends
            // on the first non-OK result.
            editorView.saveObject();
            StockUsage obj = (StockUsage) editorView.getEditedObject();
            Assert.isTrue(obj != null, "Failed to create StockWastage");
            ((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject(obj, stockWastageTemplate);
            if (obj != null)
            {
                obj.commit();
                StockControlEventLog.logCreateStockWastage(getUser(), (StockWastage) obj);
            }
            editorView = stockWastageTemplate.getNewEditPanel(null);
            updateQuery();
            result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView, true);
        }

        // Only the last editor, which was never saved, is cancelled.
        editorView.cancelObject();

        frame.resetStatusBarText();
    }

    //EDIT
    public void doEditAction()
    {
        boolean hasAreaAndItem = StockArea.stockAreasExist() && StockItemQueries.stockItemsExist();
        if (!hasAreaAndItem)
        {
            JOptionPane.showMessageDialog(
                GuiApp.getAppComplex().getApplicationFrame().getFrame(), 
                "To edit a wastage, please ensure that you have set up at least one\n" +
                "    - Stock Area \n" +
                "    - Stock Item ", 
                "Can't edit wastage!", 
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The snapshot is taken before the dialog edits the object so changeRecorder can report
        // the field differences for the log.
        StockWastage obj = getCurrentStockWastage();
        ObjectChangeRecorder changeRecorder = new ObjectChangeRecorder(stockWastageTemplate);
        changeRecorder.snapshot(obj);

        ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
        frame.setStatusBarText("Editing " + stockWastageTemplate.getName() + ":  " + stockWastageTemplate.getObjectText(obj));

        ObjectEditorPanel editorView = stockWastageTemplate.getNewEditPanel(obj);
        int result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView);

        // dialog results: OK, cancel, or close (frozen wastage is shown view only; nothing to do here)
        if (result == ObjectEditorDialog.RESULT_OK)
        {
            // saveObject writes the editor's fields into obj before the changes are computed, so
            // the log sees the edited values; persistence through the object manager and commit
            // follow.
            editorView.saveObject();
            StockControlEventLog.logEditStockWastage(getUser(), obj, changeRecorder.getChanges(obj));
            ((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject(obj, stockWastageTemplate);
            obj.commit();
        }
        else if (result == ObjectEditorDialog.RESULT_CANCEL)
        {
            editorView.cancelObject();
        }
        else if (result != ObjectEditorDialog.RESULT_CLOSE)
        {
            // Any result other than OK, cancel or close is treated as a contract break with the dialog.
            throw new IllegalArgumentException("Illegal dialog result: " + result);
        }
        // The query runs again for OK, cancel and close alike.
        updateQuery();
        frame.resetStatusBarText();
        
    }

    //DELETE
    public void doDeleteAction()
    {
        int result = JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                "Are you sure you wish to delete the selected wastage? \n" +
                "This operation cannot be undone.",
                "Delete wastage?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (result == JOptionPane.YES_OPTION)
        {
            StockUsage obj = (StockUsage) getCurrentStockWastage();
            // The row index is kept from before the query so the selection can be restored near
            // the deleted row.
            int selRow = table.getSelectedRow();
            
            ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
            frame.setStatusBarText("Removing " + stockWastageTemplate.getName() + ":  " + stockWastageTemplate.getObjectText(obj));

            // The event is logged before the object manager deletion and cancelUsage.
            StockControlEventLog.logDeleteStockWastage(getUser(), (StockWastage) obj);
            ((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().deleteObject(obj, stockWastageTemplate);

            obj.cancelUsage();
            updateQuery();

            // Keeps the selection at the same index, which now holds the next row, or moves it to
            // the new last row. Example: deleting index 4 of 5 rows leaves 4 rows; 4 is not below
            // 4, so index 3 is selected. With no rows left nothing is selected.
            int rowCount = table.getModel().getRowCount();
            table.requestFocus();
            if (selRow < rowCount)
                table.setRowSelectionInterval(selRow, selRow);
            else if (rowCount > 0)
                table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
            updateButtonStates();

            frame.resetStatusBarText();
        }
    }

    /**
     * Called by name from the tree's objectSelected signal; a selection that is not a StockGroup
     * is passed on as null. Ignored while refresh restores the tree selection.
     */
    void gotTreeObjectSelected(Object obj)
    {
        if (updatesAllowed)
        {
            StockGroup group = null;
            if (obj instanceof StockGroup)
                group = (StockGroup) obj;

            updateQuery(group);
        }
    }

    public StockWastage getCurrentStockWastage()
    {
        // Builds a StockWastage from the selected row's id; an id of -1 gives null.
        long id = tableModel.getID(table.getSelectedRow());
        return (id != -1) ? new StockWastage(id) : null;
    }

    void gotTableObjectSelected()
    {
        updateButtonStates();
    }

    private void updateButtonStates()
    {
        StockUsage usage = getCurrentStockWastage();
        // Edit needs a selected wastage; delete also needs it not to be frozen.
        boolean isObjectSelected = usage != null && table.getSelectedRow() != -1;
        toggleDefaultAction(getEditAction(), isObjectSelected);
        toggleDefaultAction(getDeleteAction(), isObjectSelected && usage != null && !usage.isFrozen());
    }

    void gotDatesChanged(Date newStartDate, Date newEndDate)
    {
        // Skipped until setupDates has created the date panel.
        if(datePanel != null)
        {
            updateQuery(newStartDate, newEndDate);
        }
    }

    /**
     * Pushes all five filters into the shared searcher, then builds its query and reloads the
     * table model; totals are read only after updateModel so they cover the new rows.
     */
    public void updateQuery(User user, StockArea area, StockGroup group, Date start, Date end)
    {
        searcher.getStockAreaFilter().setSearchValue(area);
        searcher.getUserSearchFilter().setSearchValue(user);
        searcher.getStockGroupFilter().setSearchValue(group);
        searcher.getDateRangeFilter().setStart(start);
        searcher.getDateRangeFilter().setEnd(end);

        query = searcher.getQuery();
        tableModel.setQuery(query);
        table.updateModel();
        totalsTable.setColumnValues(table.getTotals());
        table.revalidate();
        table.repaint();
        totalsTable.repaint();
    }

    public StockWastageSearcher getSearcher()
    {
        return searcher;
    }
}
