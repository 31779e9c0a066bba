/*
 * Runs the stocktake screen: a table of stocktake entries, filtered by a search panel and a stock
 * group tree, with actions to create, save, zero, edit and delete the live stocktake. The
 * stocktake being shown comes from StockTakeEntrySearch. The edit, save, zero and delete paths
 * first call checkStockTakeStillLive, which asks the database through getCurrentStockTake whether
 * another user has closed it. tableChanged then sets table editability and button enablement from
 * the live flag. Quantities are held raw and converted for display by the inner editor and
 * renderer classes, using each item's measure multiplier, outer quantity and purchase quantity. A
 * repeating timer refreshes the list, and postRefresh reselects the remembered row.
 */
package norvavex.screens.maintainstock.stocktake;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.configuration.Config;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.OperationFailedException;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.EventTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.login.LoginState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.TreeFilterPanel;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.SplitTableState;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.table.TotalsTableModelBuilder;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;
import norvavex.components.tree.StockGroupTreeFilterPanel;

import ordermate.OrderMate;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.queries.stock.StockItemQueries;
import ordermate.database.reports.stocktake.StockTakeReportProvider;
import ordermate.database.reports.stocktake.StockTakeView;
import ordermate.database.reports.stocktake.StockTakeViewFactory;
import ordermate.database.searchers.stock.stocktake.StockTakeSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.StockTakeEntry;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.gui.modify.security.StandardSecurityDecorator;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * The stocktakes state: displays the entries of the selected {@link StockTake
 * stocktake}, lets the user create or switch to the live stocktake, edit its
 * counts, save it, set uncounted items to zero, or delete it.
 * <p>
 * The table is refreshed periodically while the screen is open.
 * </p>
 */
public class StockTakeState extends AbstractEditableTableState<StockTakeEntry> implements ActionListener {
    /**
     * Timer period in milliseconds: 10 * 60 * 1000 = 600000, which is ten minutes between
     * automatic refreshes.
     */
    private static final int REFRESH_TIME = 10 * 60 * 1000; // 10 mins.

    /**
     * User-visible labels of the money columns. groupOnStockGroup passes them to groupOn so that
     * each stock group gets subtotals for these columns.
     */
    private static final String[] totalColumns = {
            StockTakeEntry.Properties.VARIANCE_COST.getUserVisibleLabel(),
            StockTakeEntry.Properties.VARIANCE_COST_EX.getUserVisibleLabel(),
            StockTakeEntry.Properties.TOTAL_ACTUAL_VALUE.getUserVisibleLabel(),
            StockTakeEntry.Properties.TOTAL_ACTUAL_VALUE_EX.getUserVisibleLabel() };
    private static final Property[] exTaxColumns = { StockTakeEntry.Properties.VARIANCE_COST_EX,
            StockTakeEntry.Properties.TOTAL_ACTUAL_VALUE_EX };
    private static final Property[] incTaxColumns = { StockTakeEntry.Properties.VARIANCE_COST,
            StockTakeEntry.Properties.TOTAL_ACTUAL_VALUE };
    
    /**
     * Builds a StockTakeView from the search's aggregation type. updateView uses the view to
     * decide which columns to hide.
     */
    private StockTakeViewFactory viewFactory = new StockTakeViewFactory();
    /**
     * View currently applied to the table. updateView reads it to unhide the previous view's
     * columns before it replaces it, so it starts as the normal view.
     */
    private StockTakeView view = StockTakeView.NORMAL_VIEW;
    private JCheckBox expectedColVisibleCheck;
    private ColumnVisibilityHelper expectedColumnHelper;
    private JCheckBox groupBox;
    private JPanel controlPanel;
    /**
     * Created in configureNav on the first start only. Until then they are null, which is why
     * tableChanged checks createNewStocktake before it touches any of them.
     */
    private PermissibleAction createNewStocktake, setToZero, update, edit, deleteLive;
    private Timer refreshTimer;
    /**
     * View row remembered before a refresh or edit. postRefresh reselects it when it is zero or
     * more; the int default of 0 makes the first row selected after a refresh that nothing
     * recorded, and -1 from getSelectedRow means no reselection.
     */
    private int lastRow;
    /**
     * Search panel passed in at construction. createSearchPanelFactory returns it, and
     * getSearchFactory casts the inherited factory back to this type.
     */
    private StockTakeEntrySearch stockTakeEntrySearch; 

    /**
     * Constructs the stocktakes state.
     * @param stockTakeEntrySearch the search used to select the stocktake entries shown
     */
    public StockTakeState(StockTakeEntrySearch stockTakeEntrySearch) {
        // Title, the permission needed to open the screen, and a description are handed to the
        // editable table state base class.
        super("Stocktakes", AllPermissions.ACCESS_STOCKTAKES_SCREEN, "Create, modify and save stocktakes");
        this.stockTakeEntrySearch = stockTakeEntrySearch; 
        // Saves go through the instant save strategy built by the factory with argument 0L.
        setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy(0L));
        // Each tick remembers the selected view row before calling refresh, so postRefresh can put
        // the selection back after the list is reloaded.
        refreshTimer = new Timer(REFRESH_TIME, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                final JXTable table = getCentralArea().getTable();
                lastRow = table.getSelectedRow();
                refresh();
            }
        });
        // Repeats until onEnd or doEdit stops it. onStart and doEdit start it again.
        refreshTimer.setRepeats(true);

    }
    
    @Override
    protected void init() {
        // The active stock items are fetched on every call, before the initCalled guard, so this
        // query runs even when the rest of init is skipped.
        PersistenceManager
            .getObjectList(StockItem.class, 
                Query
                    .select(StockItem.class)
                    .active(StockItem.class)
                    .toString());
        // The base initialisation runs once; later calls return after the stock item fetch.
        if (initCalled) {
            return;
        }
        
        super.init();
    }

    public ColumnVisibilityHelper getExpectedColumnHelper() {
        return expectedColumnHelper;
    }

    public StockTakeView getView() {
        return this.view;
    }

    @Override
    protected void onStart() {

        // The status bar shows a loading message for the length of onStart and is reset at the
        // end, whichever branch is taken.
        GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Stocktake screen...");

        // The screen needs at least one stock area and one stock item. Without both, the base
        // start, the actions and the grouping are skipped and only a warning dialog is shown.
        final boolean isToBeStarted = StockArea.stockAreasExist() && StockItemQueries.stockItemsExist();

        if (isToBeStarted) {
            super.onStart();

            // The actions and the default stock group grouping are set up only on the first run.
            // They need the table and control panel that super.onStart has just built.
            if (isFirstRun()) {
                configureNav();
                groupOnStockGroup(true);
                // Ticking the box here keeps it in line with the grouping applied on the line
                // before, because setSelected does not fire the action listener.
                groupBox.setSelected(true);
            }
        } else {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
                    "To view the Stocktake screen, please ensure that you have set up at least one\n"
                            + "    - Stock Area \n" + "    - Stock Item ", "Can't view Stocktake screen!",
                    JOptionPane.WARNING_MESSAGE);
        }

        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
        // The refresh timer is started in both branches, even when the screen was not started.
        refreshTimer.start();
    }

    protected void onEnd() {
        // The timer is stopped before the base teardown so that no refresh fires against a screen
        // that is closing.
        refreshTimer.stop();
        super.onEnd();
    }

    /**
     * Connects the search's aggregationUpdated signal to updateView, using the method name, once
     * only. The isConnected check stops a second connection when the panel is created again.
     */
    protected NorvaVexObjectSearch<StockTakeEntry> createSearchPanelFactory() {
        if (!stockTakeEntrySearch.aggregationUpdated.isConnected()) {
            stockTakeEntrySearch.aggregationUpdated.connect(this, "updateView");
        }
        return stockTakeEntrySearch;
    }
    
    @Override
    protected StockTakeEntrySearch getSearchFactory() {
        return (StockTakeEntrySearch) super.getSearchFactory();
    }

    /**
     * Entries are edited in place in the table, so no separate object editor is supplied.
     */
    protected ObjectEditor<StockTakeEntry> createObjectEditor() {
        return null;
    }

    public String getTypeName() {
        return "StockTake";
    }

    /**
     * Lays out the inherited controls on the west and, in the centre, the Show ExpectedQty and
     * Group by Stock Group checkboxes.
     */
    private void setupControlPanel() {
        this.controlPanel = new JPanel(new BorderLayout());
        controlPanel.add(super.getControlPanel(), BorderLayout.WEST);

        // The expected-column checkbox starts ticked only for users who have the display
        // permission. The security decorator wraps it with that same permission.
        final boolean expectedAllowed = getUser().hasPermission(AllPermissions.DISPLAY_STOCKTAKE_EXPECTED_COLUMN);

        expectedColVisibleCheck = new JCheckBox();
        expectedColVisibleCheck.setName("Display Expected Column");
        expectedColVisibleCheck.setSelected(expectedAllowed);
        StandardSecurityDecorator showExpectedWrapper = new StandardSecurityDecorator(expectedColVisibleCheck,
                AllPermissions.DISPLAY_STOCKTAKE_EXPECTED_COLUMN);

        this.groupBox = new JCheckBox();
        groupBox.setName("Group Results");
        // The group box reports to actionPerformed, which regroups the table and reapplies the
        // current view.
        groupBox.addActionListener(this);

        final FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Show ExpectedQty", showExpectedWrapper);
        builder.addRow("Group by Stock Group", this.groupBox);
        controlPanel.add(builder.getPanel(), BorderLayout.CENTER);
    }
    
    @Override
    public boolean supportsPrint() {
        return true;
    }
    
    @Override
    public Action getPrintAction() {
        // When the configuration flag oldSkoolStockTakePrint is true, the inherited print action
        // is returned instead of the stocktake report action.
        if (Config.getBooleanValue("oldSkoolStockTakePrint")) {
            return super.getPrintAction();
        }
        return new PrintAction();
    }
    
    /**
     * Prints the stocktake report through a Jasper print dialog. If the helper finds that the
     * entries have changed, it refreshes the table instead.
     */
    private class PrintAction extends BasicAction {
        
        public PrintAction() {
            super("Print", IconLoader.get("/ordermate/images/print_icon22.png"), "Print the report of the stocktake");
        }

        public void actionPerformed(ActionEvent e) {
            StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), "Attempting to print.");

            StockTakeHelper helper = new StockTakeHelper(GuiApp.getAppComplex());
            // Printing goes ahead only when checkEntriesChanged returns false. Otherwise the list
            // is reloaded, so what is printed matches the stored data.
            if (!helper.checkEntriesChanged(getObjectList())) {
                
                // The report takes the expected-column visibility, the current view and the
                // search's searcher. The cast through Object lets the compiler accept a cast
                // between types it cannot relate statically.
                StockTakeReportProvider provider = 
                    new StockTakeReportProvider(expectedColumnHelper.isVisible(), view, (StockTakeSearcher) (Object) getSearchFactory().getPropertySearcher());
                // The current user is passed to the report as the OM_USER parameter.
                provider.addParam("OM_USER", getUser());
                Dialogs.showJasperPrintDialog(provider);
            } else {
                refresh();
            }
            
        }
    }

    public JPanel getControlPanel() {
        // The panel is built lazily on the first request and then reused.
        if (controlPanel == null) {
            setupControlPanel();
        }
        return controlPanel;
    }

    /**
     * Builds the entry table, with stock group, item, area, expected, outer, unit, actual, values
     * and variances, and places it to the right of a stock group tree filter in a horizontal
     * split.
     */
    protected TableStateCentralArea<StockTakeEntry> createCentralArea() {
        // Only the outer and unit quantity columns use the editable format, so those are the only
        // cells the user types counts into.
        final ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
                new PropertyAccessorColumnFormat(StockTakeEntry.Properties.STOCK_ITEM,
                        StockItem.Properties.STOCK_GROUP), new PropertyColumnFormat(StockTakeEntry.Properties.STOCK_ITEM),
                new PropertyColumnFormat(StockTakeEntry.Properties.STOCK_AREA),
                new PropertyColumnFormat(StockTakeEntry.Properties.EXPECTED_QUANTITY),
                new EditablePropertyColumnFormat(StockTakeEntry.Properties.OUTER_QTY),
                new EditablePropertyColumnFormat(StockTakeEntry.Properties.UNIT_QTY),
                new PropertyColumnFormat(StockTakeEntry.Properties.ACTUAL_QUANTITY),
                new PropertyColumnFormat(StockTakeEntry.Properties.TOTAL_ACTUAL_VALUE),
                new PropertyColumnFormat(StockTakeEntry.Properties.TOTAL_ACTUAL_VALUE_EX),
                 new PropertyColumnFormat(StockTakeEntry.Properties.VARIANCE),
                new PropertyColumnFormat(StockTakeEntry.Properties.VARIANCE_COST),
                new PropertyColumnFormat(StockTakeEntry.Properties.VARIANCE_COST_EX) });
        // Takes the shared object list as its data, so any change to that list shows in this
        // table.
        final PersistentObjectTable<StockTakeEntry> mainTable = new PersistentObjectTable<StockTakeEntry>(
                getObjectList(), format, new Property[0]);
        ((EventTableModel) mainTable.getTable().getModel()).addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                StockTakeState.this.tableChanged();
            }
        });
        mainTable.getTable().setColumnControlVisible(false);
        // The quantity columns are left out of the totals row, so the totals builder sums only the
        // remaining columns.
        List<String> ignore = new ArrayList<String>();
        ignore.add(StockTakeEntry.Properties.OUTER_QTY.getUserVisibleLabel());
        ignore.add(StockTakeEntry.Properties.UNIT_QTY.getUserVisibleLabel());
        ignore.add(StockTakeEntry.Properties.ACTUAL_QUANTITY.getUserVisibleLabel());
        ignore.add(StockTakeEntry.Properties.EXPECTED_QUANTITY.getUserVisibleLabel());        
        mainTable.setTotalsBuilder(new TotalsTableModelBuilder(ignore));

        // The tree panel filters through the same search factory, using its stock group search.
        TreeFilterPanel treePanel = new StockGroupTreeFilterPanel(getSearchFactory(), getSearchFactory().getStockGroupSearch());

        final SplitTableState<StockTakeEntry> splitter = SplitTableState.createHorizontalSplit(treePanel, mainTable);

        return splitter;
    }

    protected Class<StockTakeEntry> getDisplayingType() {
        return StockTakeEntry.class;
    }

    /**
     * Creates the five toolbar actions, each tied to its own permission, to the login signal and
     * to the current user, and adds them in the order New, Save, Set Empty To Zero, Edit, Delete.
     */
    private void configureNav() {

        final Signal login = LoginState.getInstance().login;
        final User user = GuiApp.getAppComplex().getApplicationSecurity().getUser();

        createNewStocktake = new PermissibleAction("New", AllPermissions.CREATE_STOCKTAKE, login, IconLoader
                .get("/ordermate/images/new_icon22.png"),
                "Create a new stocktake or switch to the current Live stocktake", user) {
            
            public void actionPerformed(ActionEvent e) {
                doNewStocktake();
            }
        };
        update = new PermissibleAction("Save", AllPermissions.SAVE_STOCKTAKE, login, IconLoader
                .get("/ordermate/images/save.png"), "Save and Update the stocktake", user) {
            public void actionPerformed(ActionEvent e) {
                doUpdate();
            }
        };
        setToZero = new PermissibleAction("Set Empty To Zero", AllPermissions.EDIT_STOCKTAKE, login, IconLoader
                .get("/ordermate/images/settozero.png"), "Sets the count for all uncounted items to zero.", user) {
            public void actionPerformed(ActionEvent e) {
                doSetAllNonRecordedValuesToZero();
            }
        };

        edit = new PermissibleAction("Edit", AllPermissions.EDIT_STOCKTAKE, login, IconLoader
                .get("/ordermate/images/edit_icon22.png"), "Edit the current live stocktake", user) {
            public void actionPerformed(ActionEvent e) {
                doEdit(getCentralArea().getSelectedObject());
            }
        };
        deleteLive = new PermissibleAction("Delete", AllPermissions.DELETE_STOCKTAKE, login, IconLoader
                .get("/ordermate/images/delete_icon22.png"), "Delete the current live stocktake", user) {
            public void actionPerformed(ActionEvent e) {
                deleteStockTake();
            }
        };

        addAction(createNewStocktake);
        addAction(update);
        addAction(setToZero);
        addAction(edit);
        addAction(deleteLive);
    }

    /**
     * Does nothing when the stocktake shown is already live. Otherwise it switches to the existing
     * live stocktake or, if there is none, creates one.
     */
    private void doNewStocktake() {
        StockTake stocktake = getCurrentStockTake();
        if (stocktake == null || !stocktake.isLive()) {
            stocktake = StockTake.getLiveStockTake();
            if (stocktake == null) {
                try {
                    // If creation fails, the error is logged, a dialog is shown and stocktake is
                    // set to null, so the selection below is skipped and the screen stays as it
                    // was.
                    stocktake = StockTake.createStockTake();
                    StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), "Created");
                } catch (OperationFailedException ex) {
                    OrderMateLog.LOG.warn("Problem creating stocktake:", ex);
                    Dialogs.showErrorDialog("Cannot create Stocktake", "The Stocktake could not be created.");
                    stocktake = null;
                }
            }
            if (stocktake != null) {
                final StockTakeEntrySearch searchFactory = getSearchFactory();
                // The search options are read again before selecting, so that a stocktake created
                // just now is among the choices.
                searchFactory.reaquireSearchOptions();
                searchFactory.setSelectedStocktake(stocktake);
            }
        }
    }

    /**
     * Deleting rows is not supported. Only the whole live stocktake can be removed, through
     * deleteStockTake.
     */
    protected void doDelete(List toDelete) {
        return;
    }

    /**
     * Deletes the current stocktake only if it is still live. It then reloads the search options,
     * selects the first stocktake and updates the action states.
     */
    private void deleteStockTake() {
        if (!checkStockTakeStillLive()) {
            return;
        }
        final StockTake currentStockTake = getCurrentStockTake();
        if (currentStockTake != null && currentStockTake.isLive()) {
            final StockTakeHelper helper = new StockTakeHelper(GuiApp.getAppComplex());
            helper.deleteStockTake(currentStockTake);
            final StockTakeEntrySearch searchFactory = getSearchFactory();
            searchFactory.reaquireSearchOptions();
            searchFactory.selectFirstStocktake();
            // Called directly because the selection change alone may not fire a model event. It
            // sets New back to enabled and the live-only actions to disabled.
            tableChanged();
        }

    }

    /**
     * Starts editing the unit quantity cell of the selected row. It returns the result of
     * editCellAt, or false when the stocktake is closed or no entry is given.
     */
    protected boolean doEdit(StockTakeEntry entry) {
        if (!checkStockTakeStillLive()) {
            return false;
        }
        // The timer is stopped while the row and column are set up, so that a refresh cannot
        // replace the list in the middle of this step.
        this.refreshTimer.stop();

        if (entry != null) {
            final JXTable table = this.getCentralArea().getTable();
            final int row = table.getSelectedRow();
            // Remembered so that a later refresh reselects the row being edited.
            lastRow = row;
            final int col = table.getColumnModel().getColumnIndex(StockTakeEntry.Properties.UNIT_QTY);
            table.getSelectionModel().setSelectionInterval(row, row);
            table.grabFocus();
            this.refreshTimer.start();
            return table.editCellAt(row, col);
        }
        this.refreshTimer.start();
        return false;
    }

    /**
     * Saves and closes the live stocktake, reselects it, emails the report and updates the action
     * states. If the helper finds that the entries have changed, it refreshes instead.
     */
    private void doUpdate() {
        if (!checkStockTakeStillLive()) {
            return;
        }

        if (getCurrentStockTake() != null) {

            StockTake currentStockTake = getCurrentStockTake();
            // Reloaded from persistence before updating, so the helper works on the current stored
            // state and not on the cached instance.
            currentStockTake = PersistenceManager.reacquire(currentStockTake);
            StockTakeHelper helper = new StockTakeHelper(GuiApp.getAppComplex());
            StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), "Attempting to save.");
            if (!helper.checkEntriesChanged(getObjectList())) {
                // The follow-up steps run only when updateStocktake returns true. On false,
                // nothing is logged and the selection is left alone.
                if (helper.updateStocktake(currentStockTake)) {
                    StockControlEventLog.logStockTakeModification(NorvaVex.getInstance().getEventContext(), "Updated, saved and closed");
                    final StockTakeEntrySearch searchFactory = getSearchFactory();
                    searchFactory.reaquireSearchOptions();
                    searchFactory.setSelectedStocktake(currentStockTake);
                    helper.emailReport();
                    tableChanged();
                }
            } else {
                refresh();
            }
        }

    }

    /**
     * Gives a count of zero to every uncounted entry of the live stocktake. Only the stock area
     * selected in the search is affected, which is null when none is selected. The list is
     * refreshed afterwards.
     */
    private void doSetAllNonRecordedValuesToZero() {
        if (!checkStockTakeStillLive()) {
            return;
        }
        StockTake currentStockTake = getCurrentStockTake();
        if (currentStockTake != null) {
            currentStockTake = PersistenceManager.reacquire(currentStockTake);

            StockTakeHelper helper = new StockTakeHelper(GuiApp.getAppComplex());
            if (helper.setUncountedToZero(currentStockTake, getCurrentArea())) {
                StockControlEventLog.logStockTakeModification(
                    NorvaVex.getInstance().getEventContext(),
                    "Set remaining to zero");
                refresh();
            }
        }
    }

    /**
     * New entries are never created from this screen; they belong to the stocktake itself.
     */
    protected StockTakeEntry createNewObject() {
        return null;
    }

    /**
     * The table is editable only when a live stocktake is selected and the search is not
     * aggregated. New is enabled only when none is live, and Delete, Save, Set Empty To Zero and
     * Edit only when one is.
     */
    private void tableChanged() {

        final StockTake currentStockTake = getCurrentStockTake();
        final boolean isLive = currentStockTake != null && currentStockTake.isLive();
        getCentralArea().getTable().setEditable(isLive && !getSearchFactory().isAggregated());

        if (createNewStocktake != null) {
            createNewStocktake.setEnabled(!isLive);
            deleteLive.setEnabled(isLive);
            update.setEnabled(isLive);
            setToZero.setEnabled(isLive);
            edit.setEnabled(isLive);
        }
    }

    /**
     * Returns the stocktake selected in the search. For a live, persisted one it first reads the
     * Live column from the database, to catch a close made by another user.
     */
    private StockTake getCurrentStockTake() {

        StockTake stockTake = getSearchFactory().getSelectedStockTake();

        if (stockTake != null && stockTake.isLive() && stockTake.isPersistent()) {
            // check in the database whether another user has closed it
            Object[][] result = PersistenceManager.getPersistenceDelegate().executeQuery("SELECT Live FROM stock_take WHERE ID = ?",
                new Object[]{ stockTake.getID() });
            
            // Acts only on exactly one row holding FALSE. It then returns the reacquired instance
            // instead of the cached one; no row, several rows or a null value leave the cached
            // object as it is.
            if (result != null && result.length == 1) {
                Boolean liveness = (Boolean) result[0][0];
                if (liveness != null && Boolean.FALSE.equals(liveness)) {
                    OrderMate.LOG.info("Stocktake has been closed by another user!");
                    stockTake = PersistenceManager.reacquire(stockTake);
                }
            }
        }

        return stockTake;

    }
    
    /**
     * The stock area selected in the search panel, used to limit Set Empty To Zero to that area.
     */
    private StockArea getCurrentArea() {
        return getSearchFactory().getSelectedStockArea();
    }
    
    /**
     * After the base refresh, the search options are reloaded and the remembered row is
     * reselected, focused and scrolled into view.
     */
    protected void postRefresh() {
        super.postRefresh();
        final StockTakeEntrySearch searchFactory = getSearchFactory();
        searchFactory.reaquireSearchOptions();
        
        if (lastRow >= 0) {
            final JXTable table = getCentralArea().getTable();
            table.getSelectionModel().setSelectionInterval(lastRow, lastRow);
            table.grabFocus();
            table.scrollRowToVisible(lastRow);
        }

    }

    /**
     * Called through the aggregationUpdated signal, which looks the method up by the name given in
     * createSearchPanelFactory, and also from actionPerformed. Renaming it would break that signal
     * connection.
     */
    @SuppressWarnings("unused")
    void updateView() {
        // The new view comes from the search's aggregation type. Columns the old view hid are
        // shown again before the new view hides its own, so no column stays hidden after a change
        // of view.
        final StockTakeView newView = this.viewFactory.makeView(this.getSearchFactory().getAggregatedType());
        final JXTable table = getCentralArea().getTable();
        // show again the columns hidden by the previous view

        if (view != null) {
            for (Property prop : view.getInvalidProperties()) {
                TableColumnExt column = table.getColumnExt(prop);
                if (column != null) {
                    column.setVisible(true);
                }
            }
        }
        this.view = newView;

        for (Property prop : view.getInvalidProperties()) {
            TableColumnExt column = table.getColumnExt(prop);
            if (column != null) {
                column.setVisible(false);
            }
        }
    }

    /**
     * Groups the wrapped table by the Stock Group column when value is true, or passes null when
     * false. It then rebinds the expected-column helper and sets the renderers, editors and widths
     * again.
     */
    private void groupOnStockGroup(boolean value) {
        String toGroup = null;
        if (value) {
            toGroup = "Stock Group";
        }
        ((PersistentObjectTable) ((SplitTableState) getCentralArea()).getWrappedTableArea()).groupOn(toGroup, totalColumns);
        // The old helper is unbound before a new one is created, so that only one binding ties the
        // checkbox to the columns.
        if (expectedColumnHelper != null) {
            expectedColumnHelper.unbind();
        }
        // Expected quantity and the three variance columns are shown or hidden together by the
        // expected-column checkbox.
        expectedColumnHelper = new ColumnVisibilityHelper(new Property[] { StockTakeEntry.Properties.EXPECTED_QUANTITY,
                StockTakeEntry.Properties.VARIANCE, StockTakeEntry.Properties.VARIANCE_COST, StockTakeEntry.Properties.VARIANCE_COST_EX },
                expectedColVisibleCheck, getCentralArea().getTable());
        expectedColVisibleCheck.addActionListener(this);
        // The table's default Object renderer is wrapped by the custom renderers below. They copy
        // its selection background and, in NoValueRenderer's case, its text.
        final TableCellRenderer defaultRenderer = this.getCentralArea().getTable().getDefaultRenderer(Object.class);
        final TableColumn outerQuantity = this.getCentralArea().getTable().getColumnExt(StockTakeEntry.Properties.OUTER_QTY);
        outerQuantity.setCellRenderer(new OuterUnitRenderer(defaultRenderer));
        outerQuantity.setCellEditor(new OuterUnitEditor());
        final TableColumn unitQuantity = this.getCentralArea().getTable().getColumnExt(StockTakeEntry.Properties.UNIT_QTY);
        unitQuantity.setCellRenderer(new UnitQuantityRenderer(defaultRenderer));
        unitQuantity.setCellEditor(new UnitQuantityEditor());
        
        final TableColumn expectedQuantity = this.getCentralArea().getTable().getColumnExt(StockTakeEntry.Properties.EXPECTED_QUANTITY);
        expectedQuantity.setCellRenderer(defaultRenderer); 
        
        final TableColumn actualQuantity = this.getCentralArea().getTable().getColumnExt(StockTakeEntry.Properties.ACTUAL_QUANTITY);
        // This editor is paired with the actual quantity column, although that column is built
        // with the read-only format.
        actualQuantity.setCellEditor(new QuantityCellEditor());

 
         // Actual quantity and variance both show blank while the entry's raw actual quantity is
         // null, that is, while the item is uncounted.
         NoValueRenderer blankRenderer = new NoValueRenderer(defaultRenderer,
         StockTakeEntry.Properties.RAW_ACTUAL_QTY);
         blankRenderer.setHorizontalAlignment(JLabel.RIGHT);

        actualQuantity.setCellRenderer(blankRenderer);
         
        this.getCentralArea().getTable().getColumnExt(StockTakeEntry.Properties.VARIANCE).setCellRenderer(blankRenderer);

        final TableColumn stockItemCol = this.getCentralArea().getTable().getColumnExt(StockTakeEntry.Properties.STOCK_ITEM);
        stockItemCol.setPreferredWidth(210);

        final TableColumn stockAreaCol = this.getCentralArea().getTable().getColumnExt(StockTakeEntry.Properties.STOCK_AREA);
        stockAreaCol.setPreferredWidth(25);

    }

    /**
     * Stops if the stocktake has been closed. Otherwise it lets the base class handle the edit,
     * and then swaps the edited entry in the list for the one returned by updateStockTakeEntry.
     */
    public void gotObjectEdited(StockTakeEntry editedObject) {
        if (!checkStockTakeStillLive()) {
            return;
        }
        super.gotObjectEdited(editedObject);

        if (editedObject != null) {
            // getCurrentStockTake is not null here, since checkStockTakeStillLive returned true
            // and an edit requires a selected stocktake.
            final StockTakeEntry updatedEntry = getCurrentStockTake().updateStockTakeEntry(editedObject);

            final EventList<StockTakeEntry> entries = getObjectList();

            try {
                // The write lock keeps indexOf and set together, so renderers holding the read
                // lock never see the list between the lookup and the replacement.
                entries.getReadWriteLock().writeLock().lock();
                final int index = entries.indexOf(editedObject);

                // If the edited entry is no longer in the list, nothing is replaced, but the
                // update is still logged.
                if (index >= 0 && index < entries.size()) {
                    entries.set(index, updatedEntry);
                }

                StockControlEventLog.logStockTakeEntryUpdated(NorvaVex.getInstance().getEventContext(), updatedEntry);
            } finally {
                entries.getReadWriteLock().writeLock().unlock();
            }
        }
    }

    /**
     * Returns false only for a selected stocktake that is no longer live. It then shows a dialog
     * and calls tableChanged, so the table is locked and the live-only actions are disabled.
     * Returns true when no stocktake is selected.
     */
    private boolean checkStockTakeStillLive() {
        final StockTake currentStockTake = getCurrentStockTake();
        if (currentStockTake != null && !currentStockTake.isLive()) {
            Dialogs.showInfoDialog("Cannot Edit Stocktake", "The stocktake has been closed by another user.");
            tableChanged();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles both checkboxes. Only the group box regroups, but every event, including the
     * expected-column checkbox, reapplies the current view so its hidden columns stay hidden.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == groupBox) {
            groupOnStockGroup(groupBox.isSelected());
        }
        updateView();
    }

    /**
     * Text-field editor shared by the quantity columns. Subclasses supply the conversion between
     * display units and raw stored quantity, and the rule for whether an item can be edited.
     */
    abstract class AbstractQuantityEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * Shows up to three decimal places and no trailing zeros, for example 2.5 and not 2.500.
         */
        protected DecimalFormat dc = new DecimalFormat("0.###");
        private JTextField textField = new JTextField();
        /**
         * Item of the row being edited. getCellEditorValue uses it to convert the typed number
         * back to a raw quantity.
         */
        private StockItem currentItem;

        public AbstractQuantityEditor() {
        }

        /**
         * Blank text gives null, which leaves the entry uncounted. Invalid text is logged, cancels
         * the edit and also gives null. A number is converted to raw by the subclass.
         */
        public Object getCellEditorValue() {
            String value = textField.getText();
            if (value == null) {
                return null;
            }
            String toParse = value.trim();
            if (toParse.length() == 0) {
                return null;
            }

            try {
                return (convertToRaw(Double.parseDouble(toParse), currentItem));
            } catch (NumberFormatException ex) {
                OrderMateLog.LOG.warn("Invalid numerical quantity:", ex);
                this.cancelCellEditing();
                return null;
            }

        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            // The view row is mapped to a model row: through the GroupedTableModel for a grouped
            // table, or through the JXTable's sort and filter conversion otherwise. The result
            // indexes the object list.
            int index = row;
            if (table instanceof GroupedTable) {
                index = ((GroupedTableModel) table.getModel()).getOriginalRow(row);
            } else {
                index = ((JXTable) table).convertRowIndexToModel(index);
            }

            if (index >= 0 && index < getObjectList().size()) {
                currentItem = getObjectList().get(index).getStockItem();

                if (!canEdit(currentItem)) {
                    textField.setText("");
                    textField.setEditable(false);
                } else {
                    // When no value is passed in, it is read back from the table at the same view
                    // cell.
                    if (value == null) {
                        value = table.getValueAt(row, column);
                    }
                    if (value != null) {
                        String original = String.valueOf(value).trim();
                        // strip off any label we have.
                        if (original.indexOf(" ") > 0) {
                            original = original.substring(0, original.indexOf(" "));
                        }
                        textField.setText(convertToDisplay(Double.parseDouble(original), currentItem));
                    } else {
                        textField.setText("");
                    }
                    textField.setEditable(true);
                    // All the text is selected, so typing replaces the current count rather than
                    // adding to it.
                    textField.setSelectionStart(0);
                    textField.setSelectionEnd(textField.getText().length());
                }

            } else {
                currentItem = null;
                textField.setText("");
                textField.setEditable(false);
            }
            return textField;
        }

        protected abstract String convertToDisplay(double d, StockItem stockItem);

        protected abstract Double convertToRaw(double d, StockItem stockItem);

        protected abstract boolean canEdit(StockItem stockItem);
    }

    /**
     * Edits counts in outers. One outer is multiplier × outer quantity × purchase quantity raw
     * units; for example, 1 × 12 × 1 means typing 2 stores 24.
     */
    class OuterUnitEditor extends AbstractQuantityEditor {

        OuterUnitEditor() {
            super();
        }

        protected Double convertToRaw(double d, StockItem stockItem) {
            // Converts outers to raw by multiplying by the same factor that convertToDisplay
            // divides by, so a value shown and then saved unchanged keeps its raw quantity.
            return d * (stockItem.getDisplayMeasureUnitContainer().getMultiplier() * stockItem.getOuterQuantity() * stockItem
                    .getPurchaseQty().doubleValue());
        }

        protected String convertToDisplay(double d, StockItem stockItem) {
            return dc.format(d / (stockItem.getDisplayMeasureUnitContainer().getMultiplier() * stockItem.getOuterQuantity() * stockItem
                    .getPurchaseQty().doubleValue()));
        }

        /**
         * An outer column has meaning only when the outer quantity or the purchase quantity is not
         * 1. Otherwise the factor is just the multiplier, the same as the unit column.
         */
        protected boolean canEdit(StockItem stockItem) {
            return checkStockTakeStillLive() && (stockItem.getOuterQuantity() != 1 || stockItem.getPurchaseQty().doubleValue() != 1.0);
        }
    }

    /**
     * Edits counts in display units. The raw quantity is the typed value times the display measure
     * multiplier, so with a multiplier of 2, typing 3 stores 6.
     */
    class UnitQuantityEditor extends AbstractQuantityEditor {

        UnitQuantityEditor() {
            super();
        }

        protected Double convertToRaw(double d, StockItem stockItem) {

            // just to make sure...
            if (stockItem != null && stockItem.getDisplayMeasureUnitContainer() != null) {
                return d * stockItem.getDisplayMeasureUnitContainer().getMultiplier();
            }
            OrderMate.LOG.warn("Null item or measure unit container for item, could not correctly display the raw unit!");
            return null;
        }

        protected String convertToDisplay(double d, StockItem stockItem) {
            return dc.format(d / stockItem.getDisplayMeasureUnitContainer().getMultiplier());
        }

        /**
         * Any item can be counted in units while the stocktake is still live.
         */
        protected boolean canEdit(StockItem stockItem) {
            return checkStockTakeStillLive();
        }
    }

    /**
     * Label renderer for quantity cells. It maps the view row to the entry, converts the raw value
     * for that entry's item, and appends the item's unit suffix, taking the background from the
     * wrapped renderer.
     */
    abstract class AbstractQuantityRenderer extends JLabel implements TableCellRenderer {

        private DecimalFormat dc = new DecimalFormat("0.###");
        private TableCellRenderer wrappedRenderer;

        public AbstractQuantityRenderer(TableCellRenderer renderer) {
            wrappedRenderer = renderer;
            this.setHorizontalAlignment(JLabel.RIGHT);
            this.setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            final Component comp = wrappedRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            this.setBackground(comp.getBackground());
            int index = row;
            if (table instanceof GroupedTable) {
                index = ((GroupedTableModel) table.getModel()).getOriginalRow(row);
            } else {
                index = ((JXTable) table).convertRowIndexToModel(index);
            }
            final EventList<StockTakeEntry> list = getObjectList();
            // The read lock keeps the index check and the get on the same snapshot while another
            // thread may be changing the list. It is released in a finally block, so an
            // exception between the lock and the unlock cannot leave it held.
            list.getReadWriteLock().readLock().lock();
            try {
            if (index >= 0 && index < getObjectList().size()) {
                final StockItem item = getObjectList().get(index).getStockItem();

                if (canRender(item)) {
                    StringBuilder sb = new StringBuilder();
                    if (value == null) {
                        // A null raw value means the entry is uncounted, so the underscores stand
                        // in for the number and the suffix still follows.
                        sb.append("____"); // placeholder for an uncounted entry
                    } else if (value instanceof Number) {
                        sb.append(dc.format(convertValue((Number) value, item)));
                    }
                    String suffix = getSuffix(item).trim();
                    // only show the suffix when there is one
                    if (!suffix.isEmpty()){
                   sb.append(" "); 
                    sb.append(getSuffix(item).trim());}
                   
                    setText(sb.toString());
                } else {
                    this.setText("");
                }
            } else {
                this.setText("");
            }
            } finally {
                list.getReadWriteLock().readLock().unlock();
            }
            return this;
        }

        protected abstract double convertValue(Number value, StockItem model);

        protected abstract String getSuffix(StockItem model);

        protected abstract boolean canRender(StockItem model);

    }

    /**
     * Shows raw quantities in outers, divided by multiplier × outer quantity × purchase quantity:
     * for example, 24 raw with a factor of 12 shows as 2, followed by the item's outer name.
     */
    class OuterUnitRenderer extends AbstractQuantityRenderer {

        public OuterUnitRenderer(TableCellRenderer renderer) {
            super(renderer);
        }

        protected double convertValue(Number value, StockItem item) {
            return value.doubleValue()
                    / (item.getDisplayMeasureUnitContainer().getMultiplier() * item.getOuterQuantity() * item.getPurchaseQty().doubleValue());
        }

        protected String getSuffix(StockItem item) {
            return item.getOuterName();
        }

        /**
         * Blank when outer and purchase quantity are both 1, the same rule as the editor's
         * canEdit, so the two columns never both show the same number.
         */
        protected boolean canRender(StockItem item) {
            return item.getOuterQuantity() != 1 || item.getPurchaseQty().doubleValue() != 1.0;
        }
    }

    /**
     * Shows raw quantities in display units, the raw value divided by the multiplier, with the
     * measure container's label or the measure unit suffix.
     */
    class UnitQuantityRenderer extends AbstractQuantityRenderer implements TableCellRenderer {

        public UnitQuantityRenderer(TableCellRenderer renderer) {
            super(renderer);
        }

        protected double convertValue(Number value, StockItem item) {
            return value.doubleValue() / item.getDisplayMeasureUnitContainer().getMultiplier();
        }

        protected String getSuffix(StockItem item) {
            if (item.getDisplayMeasureUnitContainer().getMeasureContainer() != null) {
                String label = item.getDisplayMeasureUnitContainer().getMeasureContainer().getLabel();
                if ("<none>".equals(label)) {
                    DecimalFormat df = new DecimalFormat("0.###");
                    label = " x " + df.format(item.getDisplayMeasureUnitContainer().getMultiplier())
                            + item.getDisplayMeasureUnitContainer().getMeasureUnit().getSuffix();
                }
                return label;
            }
            return item.getDisplayMeasureUnitContainer().getMeasureUnit().getSuffix();
        }

        protected boolean canRender(StockItem model) {
            return true;
        }
    }

    /**
     * Shows the wrapped renderer's text, but leaves the cell blank when the row's entry has a null
     * value for the dependent property. The table uses it to blank actual quantity and variance
     * for uncounted entries.
     */
    class NoValueRenderer extends JLabel implements TableCellRenderer {
        private TableCellRenderer wrappedRenderer;
        private Property prop;

        public NoValueRenderer(TableCellRenderer renderer, Property dependentProperty) {
            wrappedRenderer = renderer;
            this.prop = dependentProperty;
            this.setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            final Component superRenderer = wrappedRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                    column);
            setBackground(superRenderer.getBackground());

            // Grouped tables map the view row to the original row. For other tables the view row
            // is used as the list index as it stands.
            int index = row;
            if (table instanceof GroupedTable) {
                index = ((GroupedTableModel) table.getModel()).getOriginalRow(row);
            }

            final EventList<StockTakeEntry> list = getObjectList();
            // The read lock keeps the bounds check and the get on the same snapshot of the list
            // while gotObjectEdited may be writing to it.
            list.getReadWriteLock().readLock().lock();
            if (index >= 0 && index < getObjectList().size()) {
                PersistentObject item = (PersistentObject) getObjectList().get(index);
                if (item != null && item.getPropertyValue(this.prop) == null) {
                    this.setText("");
                } else {
                    this.setText(String.valueOf(((JLabel) superRenderer).getText()));
                }
            } else {
                this.setText("");
            }
            list.getReadWriteLock().readLock().unlock();
            return this;
        }

    }

}
