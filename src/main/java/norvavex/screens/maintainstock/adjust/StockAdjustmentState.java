/*
 * Shows stock adjustments filtered by stock area, user, stock group and date range, and lets the
 * user create, edit, delete and print them. On the first start, onStart runs a setup task in a
 * progress dialog; it builds the panels, combos, tree, table, totals and dates, then refreshes.
 * Later starts only refresh. Every filter change from the combos, tree or date panel ends in
 * updateQuery. That method pushes the filter values into the searcher, gives its query to the
 * table model and copies the column totals into the linked totals table. The updatesAllowed flag
 * stops the combo and tree handlers from reloading while refresh rebuilds those widgets.
 */
package norvavex.screens.maintainstock.adjust;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.Assert;
import au.com.ordermate.util.DateDMY;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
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
import ordermate.database.reports.stock.adjustment.StockAdjustmentReportQuery;
import ordermate.database.searchers.stock.adjustment.StockAdjustmentSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.usage.StockAdjustment;
import ordermate.database.stock.usage.StockUsage;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.internationalization.Internationalization;

public class StockAdjustmentState extends BasicNorvaVexState {
  /**
   * StockAdjustmentTableModel compares column names to these strings with equals, so they must
   * exactly match the column names the table is built from, including the leading minus on the
   * quantity key.
   */
  final static String DB_STOCK_USAGE_ID = "stock_usage.ID";
  final static String DB_STOCK_ITEM_NAME = "stock_item.Name";
  final static String DB_STOCK_USAGE_QUANTITY = "-stock_usage.Quantity";
  final static String DB_STOCK_USAGE_DATE = "stock_usage.UsageDate";
  final static String DB_USER_NAME = "UserName";
  final static String DB_STOCK_USAGE_CREATION_DATE = "stock_usage.CreationDate";
  final static String DB_STOCK_ITEM_DISPLAY_UNIT = "stock_item.fk_display_measure_unit_container";
  final static String DB_STOCK_USAGE_VALUE = "UsageValue";

  private static final String GST = Internationalization.getLiteralFor("GST");
  private static final String VALUE_COL_NAME = MessageFormat.format("Value (Inc {0})", GST);

  private JPanel innerPanel;
  private StockGroupTreePanel treePanel = null;
  private SelectQuery query;
  private JPanel northPanel,tablePanel,southPanel;
  private JSplitPane splitter;
  private QueryTable table;
  private QueryTableModel tableModel;
  private LinkedTotalTable totalsTable;

  private DateRangePanel datePanel = null;

  private final ObjectTemplate stockAdjustmentTemplate;

  private JComboBox areaCombo;
  private JComboBox userCombo;

  /**
   * False while refresh rebuilds the combos and tree, so the change events that the rebuild fires
   * do not each start a reload; refresh makes one query update at its end.
   */
  private boolean updatesAllowed = true;
  /**
   * Set true only after the setup task completes; onStart uses it to choose between the full setup
   * and a plain refresh.
   */
  private boolean lastStartOk = false;

  private StockAdjustmentSearcher searcher;

  public StockAdjustmentState() {
    super("Adjustment", AllPermissions.ACCESS_ADJUSTMENT_SCREEN, "View, create and modify adjustments to stock levels");

    // get template
    stockAdjustmentTemplate = Templates.STOCK_ADJUSTMENT;

    // panel setup stuff
    innerPanel = new JPanel(new BorderLayout());
    innerPanel.setName("Adjustment");
    // The panel starts empty; the setup task adds the splitter, filter row and table to it on the
    // first start.
    setScreenPanel(innerPanel);

    // set up search systems
    searcher = new StockAdjustmentSearcher();

    // actions
    addAction(ActionFactory.createPermissibleNewAction(this, AllPermissions.ADD_ADJUSTMENTS));
    addAction(ActionFactory.createPermissibleEditAction(this, AllPermissions.EDIT_ADJUSTMENTS));
    addAction(ActionFactory.createPermissibleDeleteAction(this, AllPermissions.DELETE_ADJUSTMENTS));
  }

  // // Overridden Methods // //

  @Override
  protected void onStart() {
    GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Stock Adjustment screen...");

    // If setup fails, this returns before updateButtonStates and leaves lastStartOk false, so the
    // next onStart tries the whole setup again.
    if(!lastStartOk) {
      lastStartOk = Dialogs.showProgressDialog(new StockAdjustmentSetupTask());

      if(!lastStartOk) {
        Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
        return;
      }
    }
    else {
      refresh();
    }

    updateButtonStates();

    GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
  }

  //setup all of screen
  private class StockAdjustmentSetupTask extends AbstractGuiTask {
    @Override
    public String getName() {
      return "Loading Stock Adjustment screen...";
    }

    @Override
    public void doGuiTask() throws Exception {
      // The order matters: setupGUI creates the splitter and north panel that the later steps
      // attach to, setupTotalsPanel needs the table and tablePanel, and refresh reads the date
      // panel created by setupDates.
      setupGUI();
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

      refresh();
      lastStartOk = true;

      // Selecting the first row means the edit and delete buttons start out reflecting a real
      // selection.
      if(table.getModel().getRowCount() > 0)
        table.getSelectionModel().setSelectionInterval(0, 0);

      emitProgress();
    }

    @Override
    public int getTotalSubTasks() {
      // Must equal the number of emitProgress calls in doGuiTask, which is seven.
      return 7;
    }
  }

  @Override
  public boolean supportsNew(){
    return true;
  }

  @Override
  public boolean supportsPrint(){
    return true;
  }

  @Override
  public boolean supportsRefresh(){
    return true;
  }

  @Override
  public void doNewAction(){
    addObject();
  }

  private void setupGUI() {
    splitter = new JSplitPane();
    northPanel = new JPanel(new BorderLayout());

    innerPanel.add(splitter, BorderLayout.CENTER);
    innerPanel.add(northPanel, BorderLayout.NORTH);
  }

  // // Date Panel // //

  private void setupDates() {
    datePanel = new DateRangePanel();

    // The handler is linked by its method name as a string, so gotDatesChanged must keep this
    // name.
    datePanel.datesChanged.connect(this,"gotDatesChanged");

    // The default range runs from midnight on the first of the current month to now. Seconds and
    // milliseconds are not cleared, so at 14:05:37 the start becomes 00:00:37 on the 1st.
    Date now = new Date();
    Calendar cal = new GregorianCalendar();
    cal.set(Calendar.DAY_OF_MONTH,1);
    cal.set(Calendar.HOUR_OF_DAY,0);
    cal.set(Calendar.MINUTE,0);
    Date startOfMonth = new Date(cal.getTimeInMillis());

    datePanel.setEndDate(now);
    datePanel.setStartDate(startOfMonth);

    northPanel.add(datePanel, BorderLayout.EAST);
  }

  private void setupCombos() {
    // // STOCK AREA COMBO // //
    areaCombo = new JComboBox(StockArea.getStockAreas().toArray());
    areaCombo.setName("Area");

    // "(All)" is a plain string, not a StockArea, so getCurrentStockArea returns null while it is
    // selected.
    areaCombo.insertItemAt("(All)", 0);
    areaCombo.setSelectedIndex(0);

    NorvaVexAdminGuiUtils.getInstance().standardComboSetup(areaCombo);

    // action listener
    ActionListener comboListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if(updatesAllowed) refresh();
      }
    };

    areaCombo.addActionListener(comboListener);

    // // USER COMBO // //
    userCombo = new JComboBox(new Vector(User.getUsers()));
    userCombo.setName("User");

    userCombo.insertItemAt("(All)", 0);
    userCombo.setSelectedIndex(0);

    NorvaVexAdminGuiUtils.getInstance().standardComboSetup(userCombo);

    // action listener
    userCombo.addActionListener(comboListener);

    FieldPanelBuilder builder = new FieldPanelBuilder(0);

    builder.addRow("Area:",areaCombo);
    builder.addRow("User:",userCombo);

    northPanel.add(builder.getPanel(),BorderLayout.WEST);
  }

  private void setupTree() {
    treePanel = new StockGroupTreePanel(((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager());

    treePanel.objectSelected.connect(this,"gotTreeObjectSelected");

    splitter.setLeftComponent(treePanel);
  }

  // // Table // //

  private void setupTable() {
    // The query field is still unassigned at this point; the first real query reaches the model
    // when refresh calls updateQuery.
    tableModel = new StockAdjustmentTableModel(query, DB_STOCK_USAGE_ID, StockAdjustmentReportQuery.dbColumns, StockAdjustmentReportQuery.displayColumns, GuiApp.getAppComplex().getApplicationContext());

    // The value column is summed, and those totals feed the totals table in updateQuery.
    tableModel.addTotalColumn(DB_STOCK_USAGE_VALUE);

    table = new QueryTable(tableModel);

    table.setName("StockAdjustmentTable");

    NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);

    // if there's been a stock take, make the old adjustments not look like the new
    StockTake lastStockTake = StockTake.getLastSavedStockTake();
    // The renderer is given the date of the last saved stock take; it is installed only when such
    // a stock take exists.
    if (lastStockTake != null) {
      table.setCellRendererForAll(new OldAdjustmentsLookDifferentCellRenderer(lastStockTake.getDate()));
    }

    // Choosing a row opens the edit dialog. A change of selection only updates the button states.
    table.objectChosen.connect(this,"doEditAction");
    table.objectSelected.connect(this,"gotTableObjectSelected");

    JPanel buttonWrapperPanel = new JPanel(new BorderLayout());

    // finally, make the final table panel
    tablePanel = new JPanel(new BorderLayout());
    tablePanel.add(table.getScroller(), BorderLayout.CENTER);

    southPanel = new JPanel(new BorderLayout());
    southPanel.add(tablePanel,BorderLayout.CENTER);
    southPanel.add(buttonWrapperPanel,BorderLayout.EAST);

    splitter.setRightComponent(southPanel);

    splitter.setDividerLocation(160);
  }

  private void setupTotalsPanel(){
    // This is built on the table's column model, so it must run after setupTable.
    totalsTable = new LinkedTotalTable(table.getColumnModel());

    JPanel totalWrapperPanel = new JPanel(new BorderLayout());
    totalWrapperPanel.add(new JLabel("Totals:"),BorderLayout.NORTH);
    totalWrapperPanel.add(totalsTable,BorderLayout.CENTER);

    tablePanel.add(totalWrapperPanel, BorderLayout.SOUTH);
  }

  // // Refresh state // //

  public void doRefreshAction() {
    refresh();
  }

  public void refresh() {
    updatesAllowed = false;

    // if(first loading) don't continue
    if (treePanel == null) {
      updatesAllowed = true;
      return;
    }

    // The combo model is rebuilt from the current stock areas. A non-editable JComboBox changes
    // selection only to an item in its list, so the previous choice is restored only if an equal
    // area is still listed; otherwise "(All)" stays selected.
    Object comboSelected = areaCombo.getSelectedItem();

    // StockAreaCombo
    areaCombo.setModel(new DefaultComboBoxModel(StockArea.getStockAreas().toArray()));

    areaCombo.insertItemAt("(All)",0);
    areaCombo.setSelectedIndex(0);

    areaCombo.setSelectedItem(comboSelected);

    // Tree
    Object selGroup = treePanel.getSelectedObject();

    // The tree is reloaded and its previous stock group selection is reapplied afterwards.
    treePanel.refresh();

    treePanel.getTree().setSelectedObject(selGroup);

    // User combo
    comboSelected = userCombo.getSelectedItem();
    userCombo.setModel(new DefaultComboBoxModel(new Vector(User.getUsers())));

    userCombo.insertItemAt("(All)",0);
    userCombo.setSelectedIndex(0);

    // The same restore rule applies here: an unmatched previous user leaves "(All)" selected.
    userCombo.setSelectedItem(comboSelected);

    // if there's been a stock take, make the adjustments prior to it not look like the new
    StockTake lastStockTake = StockTake.getLastSavedStockTake();
    // The renderer is reinstalled so that a stock take saved since the last load changes which
    // rows look old.
    if (lastStockTake != null) {
      table.setCellRendererForAll(new OldAdjustmentsLookDifferentCellRenderer(lastStockTake.getDate()));
    }

    updateQuery(getCurrentStockGroup());

    updatesAllowed = true;
  }

  public void doPrintAction() {
    String title = "Stock on Hand Adjustments";

    // The print title gets " from <start> to <end>". The subtitle gets " Stock Area: X" and "
    // User: Y" only when those filters are not "(All)".
    DateDMY startDate = new DateDMY(datePanel.getSQLStartDate());
    DateDMY endDate = new DateDMY(datePanel.getSQLEndDate());

    String dateString = " from " + startDate + " to " + endDate;

    StockArea area = getCurrentStockArea();
    User user = getCurrentUser();

    String areaString = (area != null ? " Stock Area: " + area.getLabel() : "");
    String userString = (user != null ? " User: " + user.getLabel() : "");

    Printing.printJTableReport(table, title + dateString, areaString + userString, 8, totalsTable.getColumnStrings());
  }

  private StockArea getCurrentStockArea() {
    Object obj = areaCombo.getSelectedItem();

    // Returns null for the "(All)" entry, so the searcher gets null for an unfiltered area.
    return obj instanceof StockArea ? (StockArea) obj : null;
  }

  private User getCurrentUser() {
    Object obj = userCombo.getSelectedItem();

    return obj instanceof User ? (User) obj : null;
  }

  private StockGroup getCurrentStockGroup(){
    Object obj = treePanel.getSelectedObject();

    return obj instanceof StockGroup ? (StockGroup) obj : null;
  }

  /**
   * These overloads take any filter value not passed in from the current state of the combos, tree
   * and date panel.
   */
  private void updateQuery() {
    updateQuery(getCurrentUser(), getCurrentStockArea(), getCurrentStockGroup(), datePanel.getStartDate(), datePanel.getEndDate());
  }

  private void updateQuery(Date start, Date end){
    updateQuery(getCurrentUser(), getCurrentStockArea(), getCurrentStockGroup(), start, end);
  }

  private void updateQuery(StockGroup currentStockGroup){
    updateQuery(getCurrentUser(), getCurrentStockArea(), currentStockGroup, datePanel.getStartDate(), datePanel.getEndDate());
  }

  /**
   * Every filter is set on each call, so no value from an earlier search lingers. The totals are
   * copied only after updateModel, so they match the reloaded rows.
   */
  public void updateQuery(User user, StockArea area, StockGroup group, Date start, Date end){
    searcher.getStockAreaFilter().setSearchValue(area);
    searcher.getStockGroupFilter().setSearchValue(group);
    searcher.getUserSearchFilter().setSearchValue(user);
    searcher.getDateRangeFilter().setStart(start);
    searcher.getDateRangeFilter().setEnd(end);

    query = searcher.getQuery();

    this.tableModel.setQuery(query);
    table.updateModel();

    // update totals table
    totalsTable.setColumnValues(table.getTotals());

    table.revalidate();
    table.repaint();
    totalsTable.repaint();
  }

  private void addObject() {
    // cant make a adjustment when have no items or stock areas
    boolean hasAreaAndItem = StockArea.stockAreasExist() && StockItemQueries.stockItemsExist();

    if(!hasAreaAndItem) {
      JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
          "To create an adjustment, please ensure that you have set up at least one\n"
          + "    - Stock Area \n    - Stock Item ",
          "Can't create adjustment!", JOptionPane.WARNING_MESSAGE);

      return;
    }

    GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Creating " + stockAdjustmentTemplate.getName() + "...");

    // A null object asks the template for a panel that creates a new adjustment. After each
    // accepted save a fresh panel opens, so several adjustments can be entered in a row. The loop
    // ends on any result other than RESULT_OK, and the last panel is then cancelled.
    ObjectEditorPanel editorView = stockAdjustmentTemplate.getNewEditPanel(null);

    // dialog result 0 means the object was accepted
    while(ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView, true) == ObjectEditorDialog.RESULT_OK) {
      editorView.saveObject();

      StockUsage obj = (StockUsage) editorView.getEditedObject();

      Assert.isTrue(obj != null, "Edited object must not be null");

      ((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject(obj, stockAdjustmentTemplate);

      if(obj != null) {
        // The new object is committed and then logged as a created stock adjustment, after the
        // object manager has saved it.
        obj.commit();

        StockControlEventLog.logCreateStockAdjustment(getUser(), (StockAdjustment)obj);
      }

      editorView = stockAdjustmentTemplate.getNewEditPanel(null);

      // Reloading on each pass makes the new row visible while the next editor dialog is open.
      updateQuery();
    }

    editorView.cancelObject();

    GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
  }

  @Override
  public void doEditAction() {
    // cant make a adjustment when have no items or stock areas
    boolean hasAreaAndItem = StockArea.stockAreasExist() && StockItemQueries.stockItemsExist();

    if(!hasAreaAndItem) {
      JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
          "To edit an adjustment, please ensure that you have set up at least one\n"
          + "    - Stock Area \n    - Stock Item ",
          "Can't edit adjustment!", JOptionPane.WARNING_MESSAGE);

      return;
    }

    // This is null when no row is selected; updateButtonStates enables the edit action only when a
    // row is selected.
    StockAdjustment obj = getCurrentStockAdjustment();

    // Save a snapshot of all the object's dynamic properties for comparison after the edit dialog closes
    ObjectChangeRecorder changeRecorder = new ObjectChangeRecorder(stockAdjustmentTemplate);

    // The snapshot is taken before the dialog opens, so getChanges can compare the edited values
    // with the original ones for the log.
    changeRecorder.snapshot(obj);
    GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Editing " + stockAdjustmentTemplate.getName() + ":  " + stockAdjustmentTemplate.getObjectText(obj));

    ObjectEditorPanel editorView = stockAdjustmentTemplate.getNewEditPanel(obj);
    int result = ObjectEditorDialog.doDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), editorView);

    // dialog results: OK, cancel, or close (a frozen adjustment is shown view only)
    if(result == ObjectEditorDialog.RESULT_OK) {
      editorView.saveObject();

      // The changes are logged before the object manager saves the object and the commit happens.
      StockControlEventLog.logEditStockAdjustment(getUser(), obj, changeRecorder.getChanges(obj));
      ((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject(obj, stockAdjustmentTemplate);
      obj.commit();
    }
    else if(result == ObjectEditorDialog.RESULT_CANCEL){
      editorView.cancelObject();
    }
    else if(result != ObjectEditorDialog.RESULT_CLOSE) {
      // Any unexpected result throws before the table reload and the status bar reset.
      throw new IllegalArgumentException("Illegal dialog result: " + result);
    }

    updateQuery();
    GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
  }

  @Override
  public void doDeleteAction() {
    int result = JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
            "Are you sure you wish to delete the selected adjustment? \n" + "This operation cannot be undone.",
            "Delete adjustment?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

    if(result == JOptionPane.YES_OPTION) {
      StockUsage obj = getCurrentStockAdjustment();
      // The row index is kept so selection can be restored after the reload. For example, deleting
      // index 4 of 5 rows leaves 4 rows, and index 3 is selected.
      int selRow = table.getSelectedRow();

      GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Removing " + stockAdjustmentTemplate.getName() + ":  " + stockAdjustmentTemplate.getObjectText(obj));

      // The deletion is logged first, then the object is deleted through the object manager and
      // its usage is cancelled.
      StockControlEventLog.logDeleteStockAdjustment(getUser(), (StockAdjustment)obj);
      ((ObjectManagerI) GuiApp.getAppComplex().getApplicationContext()).getObjectManager().deleteObject(obj, stockAdjustmentTemplate);

      obj.cancelUsage();

      updateQuery();

      int rowCount = table.getModel().getRowCount();
      table.requestFocus();

      if(selRow < rowCount)
        table.setRowSelectionInterval(selRow, selRow);
      else if(rowCount > 0)
        table.setRowSelectionInterval(rowCount-1, rowCount-1);

      updateButtonStates();

      GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
    }
  }

  // //////////////////////////////////
  // EVENT HANDLING METHODS
  // //////////////////////////////////

  void gotTreeObjectSelected(Object obj){
    if(updatesAllowed){
      StockGroup group = null;
      // A selected tree node that is not a StockGroup clears the group filter.
      if(obj instanceof StockGroup) group = (StockGroup)obj;
      updateQuery(group);
    }
  }

  public StockAdjustment getCurrentStockAdjustment() {
    // Each call builds a new StockAdjustment from the selected row's id. An id of -1 from the
    // model gives null.
    long id = tableModel.getID(table.getSelectedRow());

    return id != -1 ? new StockAdjustment(id) : null;
  }

  void gotTableObjectSelected() {
    updateButtonStates();
  }

  private void updateButtonStates() {
    StockUsage usage = getCurrentStockAdjustment();
    boolean isObjectSelected = usage != null && table.getSelectedRow() != -1;

    toggleDefaultAction(getEditAction(), isObjectSelected);
    // Delete is enabled only for a selected adjustment that is not frozen; edit needs only a
    // selection.
    toggleDefaultAction(getDeleteAction(), isObjectSelected && (usage != null && !usage.isFrozen()));
  }

  void gotDatesChanged(Date newStartDate, Date newEndDate) {
    // The date panel can fire its change event while it is being set up; the null check keeps
    // updateQuery from running before the panel field is set.
    if(datePanel != null)
      updateQuery(newStartDate, newEndDate);
  }

  public StockAdjustmentSearcher getSearcher() {
    return searcher;
  }
}
