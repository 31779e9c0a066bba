/*
 * Shows stock transfers in a Swing screen and lets users create, edit, delete and print them,
 * filtered by source area, destination area, user, stock group and date range. The first onStart
 * builds the whole screen in a progress-dialog task and then refreshes, and later starts only
 * refresh. Each filter change ends in the six-argument updateQuery. It pushes the filter values
 * into the shared StockTransfersSearcher, swaps the resulting query into the table model, and
 * reloads the table and totals. The updatesAllowed flag stops combo events from re-entering
 * refresh while refresh rebuilds the combo models.
 */
package norvavex.screens.maintainstock.transfer;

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
import ordermate.database.reports.stock.transfer.StockTransfersReportQuery;
import ordermate.database.searchers.stock.transfer.StockTransfersSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockTake;
import ordermate.database.stock.usage.StockTransfer;
import ordermate.database.stock.usage.StockUsage;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;

public class StockTransferState extends BasicNorvaVexState {
    
    /**
     * Result-set column names; package-private so StockTransferTableModel in the same package can
     * match and read them by name.
     */
    static final String DB_STOCK_USAGE_ID                 = "stock_usage.ID";
    static final String DB_STOCK_ITEM_NAME                = "stock_item.Name"; 
    static final String DB_STOCK_USAGE_QUANTITY           = "stock_usage.Quantity";      
    static final String DB_STOCK_USAGE_DATE           	  = "stock_usage.UsageDate"; 
    static final String DB_STOCK_USAGE_CREATION_DATE      = "stock_usage.CreationDate"; 
    static final String DB_STOCK_ITEM_DISPLAY_UNIT        = "stock_item.fk_display_measure_unit_container";
    
    /**
     * Unqualified alias, matched by the table model and registered as the table's total column in
     * setupTable.
     */
    static final String DB_STOCK_USAGE_VALUE          = "UsageValue";

	private JPanel innerPanel;

	private JPanel northPanel;

	private JSplitPane splitter;

	/**
	 * Stays null until setupTree runs; refresh treats null as "screen not built yet".
	 */
	private StockGroupTreePanel treePanel=null;

	/**
	 * Null when setupTable builds the model; the first real query comes from updateQuery during
	 * the setup refresh.
	 */
	private SelectQuery query;

	private JPanel tablePanel;

	private JPanel southPanel;

	private QueryTable table;

	private QueryTableModel tableModel;

	private LinkedTotalTable totalsTable;

	/**
	 * Null until setupDates runs, which gotDatesChanged checks before querying.
	 */
	private DateRangePanel datePanel = null;

	private final ObjectTemplate stockTransferTemplate;
    private JComboBox areaFromCombo;
    private JComboBox areaToCombo;
	private JComboBox userCombo;
    
    /**
     * Becomes true only when the setup task completes, so a failed setup is attempted again on the
     * next onStart.
     */
    private boolean alreadySetup = false;

    /**
     * Cleared for the whole of refresh so that action events fired by rebuilding the combos do not
     * start a nested refresh.
     */
    private boolean updatesAllowed = true;

    private StockTransfersSearcher searcher;
    
	/**
	 * Creates only the empty inner panel, the searcher and the permission-gated new, edit and
	 * delete actions; all other components are built on the first onStart.
	 */
	public StockTransferState() {
		super("Transfer",
              AllPermissions.ACCESS_TRANSFER_SCREEN,
              "View, create and modify stock transfers between areas");

		stockTransferTemplate = Templates.STOCK_TRANSFER;
		innerPanel = new JPanel(new BorderLayout());
		innerPanel.setName("Transfer");
		setScreenPanel(innerPanel);
		this.searcher = new StockTransfersSearcher();
		addAction(ActionFactory.createPermissibleNewAction(this, AllPermissions.ADD_TRANSFERS));
		addAction(ActionFactory.createPermissibleEditAction(this, AllPermissions.EDIT_TRANSFERS));
		addAction(ActionFactory.createPermissibleDeleteAction(this, AllPermissions.DELETE_TRANSFERS));
	}

	protected void onStart() {
		GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Stock Transfer screen...");
        if ( !alreadySetup ) {
            // The dialog's boolean result is stored as the flag, so false here means the screen
            // was not built.
            alreadySetup = Dialogs.showProgressDialog(new  StockTransferSetupTask());
            if (!alreadySetup) {
                Dialogs.showErrorDialog("Error Loading Screen",
                                        "Please contact OrderMate Support");
                // Skips the button update and the status bar reset, because the table the buttons
                // depend on may not exist.
                return;
            }
            
        }
        else {
            refresh();
        }
        // Enables edit and delete only when a row is selected, after either setup or refresh has
        // reloaded the table.
        updateButtonStates();
		GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
	}
    
    /**
     * The order matters. Combos and dates go into northPanel from setupGUI, the table goes into
     * the splitter, and totals need the table's column model and tablePanel. The closing refresh
     * needs the tree, combos and dates to all exist.
     */
    private class StockTransferSetupTask extends AbstractGuiTask {
        public String getName() {
            return "Loading Stock Transfer screen...";
        }
        
        public void doGuiTask() throws Exception {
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
            // Must run before refresh, because updateQuery reads the start and end dates from
            // datePanel.
            setupDates();
            emitProgress();
            refresh();
            alreadySetup = true;

            // Selects the first row so that updateButtonStates, called by onStart after the task,
            // enables edit and delete.
            if(table.getModel().getRowCount() > 0) {
                table.getSelectionModel().setSelectionInterval(0, 0);
            }
            emitProgress();
        }
        
        public int getTotalSubTasks() {
            // Matches the seven emitProgress calls in doGuiTask.
            return 7;
        }
    }

	protected void onEnd() {
	}

	public boolean supportsNew() {
		return true;
	}

	public boolean supportsPrint() {
		return true;
	}

	public boolean supportsRefresh() {
		return true;
	}

	public void doNewAction() {
		addObject();
	}

	private void setupGUI() {
		splitter = new JSplitPane();
		northPanel = new JPanel(new BorderLayout());
		innerPanel.add(splitter, BorderLayout.CENTER);
		innerPanel.add(northPanel, BorderLayout.NORTH);
	}

	/**
	 * The default range runs from the first day of the current month, with the hour and minute set
	 * to zero, up to now.
	 */
	private void setupDates() {
		datePanel = new DateRangePanel();
		// The handler is named by a string, so renaming gotDatesChanged silently disconnects the
		// date panel.
		datePanel.datesChanged.connect(this,"gotDatesChanged");
		Date now = new java.util.Date();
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
     * Any selection change reruns a full refresh unless refresh itself is rebuilding the combos.
     */
    private class ComboActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (updatesAllowed)
                refresh();
        }
    }

    @SuppressWarnings("unchecked")
	private void setupCombos() {
        // Each combo gets the String "(All)" at index 0. Because it is neither a StockArea nor a
        // User, the getCurrent methods return null for it. Listeners are added after the initial
        // selection, so building the combos does not trigger a refresh.
        this.areaFromCombo = new JComboBox(StockArea.getStockAreas().toArray());
        this.areaFromCombo.insertItemAt("(All)", 0);
        this.areaFromCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(areaFromCombo);
        
        this.areaFromCombo.addActionListener(new ComboActionListener());

        this.areaToCombo = new JComboBox(StockArea.getStockAreas().toArray());
        this.areaToCombo.insertItemAt("(All)", 0);
        this.areaToCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(areaToCombo);
        this.areaToCombo.addActionListener(new ComboActionListener());

        // Copied into a Vector because that is a JComboBox constructor argument type.
        this.userCombo = new JComboBox(new Vector(User.getUsers()));
        this.userCombo.insertItemAt("(All)", 0);
        this.userCombo.setSelectedIndex(0);
        NorvaVexAdminGuiUtils.getInstance().standardComboSetup(userCombo);
        this.userCombo.addActionListener(new ComboActionListener());
        FieldPanelBuilder builder = new FieldPanelBuilder(0);
        builder.addRow("Area From:",areaFromCombo);
        builder.addRow("Area To:",areaToCombo);
        builder.addRow("User:",userCombo);
        northPanel.add(builder.getPanel(),BorderLayout.WEST);
    }

    private void setupTree() {
        treePanel = new StockGroupTreePanel(
                ((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager());
        // Tree selections reach gotTreeObjectSelected by name.
        treePanel.objectSelected.connect(this,"gotTreeObjectSelected");
		splitter.setLeftComponent(treePanel );
	}

	private void setupTable() {
		// The model starts with the still-null query; the first updateQuery replaces it.
		tableModel = new StockTransferTableModel(query, DB_STOCK_USAGE_ID, StockTransfersReportQuery.dbColumns, StockTransfersReportQuery.displayColumns, GuiApp.getAppComplex()
                .getApplicationContext());
        tableModel.addTotalColumn(DB_STOCK_USAGE_VALUE);
        
		table = new QueryTable(tableModel);
        StockTake lastStockTake = StockTake.getLastSavedStockTake();
        if ( lastStockTake != null ) {
            // Only when a stock take has been saved does the renderer get that stock take's date;
            // refresh rebuilds it so a newer stock take is picked up.
            table.setCellRendererForAll(new OldTransfersLookDifferentCellRenderer(lastStockTake.getDate()));
        }
        // A chosen row opens the editor for the currently selected transfer.
        table.objectChosen.connect(this,"doEditAction");
        table.objectSelected.connect(this,"gotTableObjectSelected");
		NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
        
        JPanel buttonWrapperPanel = new JPanel(new BorderLayout());
		tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(table.getScroller(), BorderLayout.CENTER);
		
		southPanel = new JPanel(new BorderLayout());
		southPanel.add(tablePanel, BorderLayout.CENTER);
        southPanel.add(buttonWrapperPanel, BorderLayout.EAST);
        
		splitter.setRightComponent(southPanel);
        // Gives the stock group tree a fixed starting width of 160 pixels.
        splitter.setDividerLocation(160);
	}

	private void setupTotalsPanel() {
		// Built on the main table's column model, and filled with values from table.getTotals in
		// updateQuery.
		totalsTable = new LinkedTotalTable(table.getColumnModel());
		JPanel totalWrapperPanel = new JPanel(new BorderLayout());
		totalWrapperPanel.add(new JLabel("Totals:"), BorderLayout.NORTH);
		totalWrapperPanel.add(totalsTable, BorderLayout.CENTER);
		tablePanel.add(totalWrapperPanel, BorderLayout.SOUTH);
	}

	public void doRefreshAction() {
		refresh();
	}

    @SuppressWarnings("unchecked")
	public void refresh() {
        updatesAllowed = false;
        // Refresh can be called before setup has built anything; the flag must be restored before
        // leaving.
        if ( treePanel == null ){
            updatesAllowed = true;
            return;
        }
        Object comboSelected = this.areaFromCombo.getSelectedItem();
        // A fresh DefaultComboBoxModel selects its first element, so index 0 is selected
        // explicitly after "(All)" is inserted. JComboBox.setSelectedItem ignores an item it
        // cannot find, so if the old area has been deleted the combo stays on "(All)".
        this.areaFromCombo.setModel(new DefaultComboBoxModel(StockArea.getStockAreas().toArray()));
        this.areaFromCombo.insertItemAt("(All)", 0);
        this.areaFromCombo.setSelectedIndex(0);
        this.areaFromCombo.setSelectedItem(comboSelected);
        
		// Saved before the tree reloads and restored after. Any selection event this causes is
		// ignored by gotTreeObjectSelected, because updatesAllowed is still false.
		Object selGroup = treePanel.getSelectedObject();
        this.treePanel.refresh();
        this.treePanel.getTree().setSelectedObject(selGroup);
        
        comboSelected = this.areaToCombo.getSelectedItem();
        this.areaToCombo.setModel(new DefaultComboBoxModel(StockArea.getStockAreas().toArray()));
        this.areaToCombo.insertItemAt("(All)", 0);
        this.areaToCombo.setSelectedIndex(0);
        this.areaToCombo.setSelectedItem(comboSelected);
        
        comboSelected = this.userCombo.getSelectedItem();
        this.userCombo.setModel(new DefaultComboBoxModel(new Vector(User.getUsers())));
        this.userCombo.insertItemAt("(All)", 0);
        this.userCombo.setSelectedIndex(0);
        this.userCombo.setSelectedItem(comboSelected);
        StockTake lastStockTake = StockTake.getLastSavedStockTake();
        if ( lastStockTake != null ) {
            table.setCellRendererForAll(new OldTransfersLookDifferentCellRenderer(lastStockTake.getDate()));
        }
		// A single query with the current filters replaces the one each combo change would
		// otherwise have run.
		updateQuery(getCurrentStockGroup());
        updatesAllowed = true;
	}

	/**
	 * The subtitle names only filters set to a specific area or user, because "(All)" yields null
	 * and an empty string. For example, From set to "Bar" with the other two on "(All)" gives "
	 * From: Bar".
	 */
	public void doPrintAction() {
		String title = "Transfers";
		DateDMY startDate = new DateDMY(datePanel.getSQLStartDate());
		DateDMY endDate = new DateDMY(datePanel.getSQLEndDate());
		String dateString = " from " + startDate + " to " + endDate;
        StockArea areaFrom = getCurrentStockAreaFrom();
        StockArea areaTo = getCurrentStockAreaTo();
        User user = getCurrentUser();
        String areaFromString = areaFrom !=null ? " From: " + areaFrom.getLabel()  : "";
        String areaToString = areaTo != null ? " To: " + areaTo.getLabel() : "";
        String userString = user !=null ? " User: " + user.getLabel() : ""; 
		Printing.printJTableReport(table, title + dateString,
				areaFromString + areaToString + userString, 8,
                totalsTable.getColumnStrings() );
	}

	/**
	 * Returns null when "(All)" is selected.
	 */
	private StockArea getCurrentStockAreaFrom() {
        Object obj = areaFromCombo.getSelectedItem();
          return obj instanceof StockArea ? (StockArea)obj:null;
	}
    private StockArea getCurrentStockAreaTo() {
        Object obj = areaToCombo.getSelectedItem();
          return obj instanceof StockArea ? (StockArea)obj:null;
    }
    private User getCurrentUser() {
        Object obj = userCombo.getSelectedItem();
          return obj instanceof User ? (User)obj:null;
    }

	private StockGroup getCurrentStockGroup(){
		Object obj = treePanel.getSelectedObject();
		return obj instanceof StockGroup ? (StockGroup)obj:null;
	}
    
    /**
     * Each overload takes the missing filter values from the current controls.
     */
    private void updateQuery() {
        updateQuery(getCurrentUser(), getCurrentStockAreaFrom(), getCurrentStockAreaTo(), getCurrentStockGroup(),
                    datePanel.getStartDate(), datePanel.getEndDate());
    }
    
    /**
     * Uses the dates carried by the date panel's signal rather than reading them back from the
     * panel.
     */
    private void updateQuery(Date start,Date end) {
        updateQuery(getCurrentUser(), getCurrentStockAreaFrom(), getCurrentStockAreaTo(), getCurrentStockGroup(),
                    start, end);
    }
    private void updateQuery(StockGroup currentStockGroup) {
        updateQuery(getCurrentUser(), getCurrentStockAreaFrom(), getCurrentStockAreaTo(), currentStockGroup,
                    datePanel.getStartDate(), datePanel.getEndDate());
    }

	/**
	 * Filters must be set before getQuery builds the query, and the table must be updated before
	 * its totals are copied into totalsTable. A null argument, from "(All)" or a non-group tree
	 * selection, is passed to the searcher unchanged.
	 */
	private void updateQuery(User user, StockArea areaFrom, StockArea areaTo, StockGroup group, Date start, Date end) {
        searcher.getStockAreaFromFilter().setSearchValue(areaFrom);
        searcher.getStockAreaToFilter().setSearchValue(areaTo);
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

	/**
	 * Refuses to start unless at least one stock area and one stock item exist. The dialog then
	 * reopens after each OK so several transfers can be entered in a row; each one is saved,
	 * committed, logged and followed by a requery.
	 */
	private void addObject() {
        boolean hasAreaAndItem = StockArea.stockAreasExist() && StockItemQueries.stockItemsExist();
        if ( !hasAreaAndItem ) {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), 
                                          "To create a transfer, please ensure that you have set up at least one\n" +
                                          "    - Stock Area \n" +
                                          "    - Stock Item ",
                                          "Can't create transfer!",JOptionPane.WARNING_MESSAGE);
            return;
        }
		ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
		frame.setStatusBarText("Creating " + stockTransferTemplate.getName()
				+ "...");
		ObjectEditorPanel editorView = stockTransferTemplate.getNewEditPanel(null);
		// 0 = save
		while (ObjectEditorDialog.doDialog(frame.getFrame(), editorView, true) == ObjectEditorDialog.RESULT_OK) {
			// The editor panel saves first, then the object manager saves and the usage is
			// committed before the creation is logged.
			editorView.saveObject();

			StockUsage obj = (StockUsage)editorView.getEditedObject();
			Assert.isTrue(obj != null, "Failed to create StockTransfer");
			((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject(obj,
					stockTransferTemplate);
			if (obj != null) {
				obj.commit();
                StockControlEventLog.logCreateStockTransfer(getUser(),(StockTransfer)obj);
			}
			// A new blank panel is needed so the next entry does not edit the transfer just saved.
			editorView = stockTransferTemplate.getNewEditPanel(null);
			updateQuery();
		}
		// Any non-OK result ends the loop and discards the panel left open at that point.
		editorView.cancelObject();
		frame.resetStatusBarText();
	}

	public void doEditAction() {
        boolean hasAreaAndItem = StockArea.stockAreasExist() && StockItemQueries.stockItemsExist();
        if ( !hasAreaAndItem ) {
            JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), 
                                          "To edit a transfer, please ensure that you have set up at least one\n" +
                                          "    - Stock Area \n" +
                                          "    - Stock Item ",
                                          "Can't edit transfer!",JOptionPane.WARNING_MESSAGE);
            return;
        }
		StockTransfer obj = getCurrentStockTransfer();
		ObjectChangeRecorder changeRecorder = new ObjectChangeRecorder(stockTransferTemplate);
		// The snapshot is taken before the dialog so that getChanges can report the edits after
		// saveObject.
		changeRecorder.snapshot(obj);
		ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
		frame.setStatusBarText("Editing " + stockTransferTemplate.getName()
				+ ":  " + stockTransferTemplate.getObjectText(obj));
		ObjectEditorPanel editorView = stockTransferTemplate.getNewEditPanel(obj);
		int result = ObjectEditorDialog.doDialog(frame.getFrame(), editorView);
		// dialog results: save, cancel, or close (a frozen transfer is shown view only)
		if (result == ObjectEditorDialog.RESULT_OK) {
			editorView.saveObject();
            // The log entry is written before the object manager save and the commit.
            StockControlEventLog.logEditStockTransfer(getUser(),obj,changeRecorder.getChanges(obj));
			((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager().saveObject(obj,
					stockTransferTemplate);
			obj.commit();
		}
		else if (result == ObjectEditorDialog.RESULT_CANCEL) {
			editorView.cancelObject();
		}
		else if (result != ObjectEditorDialog.RESULT_CLOSE) {
			// A close result needs no handling here but still falls through to the requery.
			throw new IllegalArgumentException("Illegal dialog result: "+ result);
		}
		// Runs for OK, cancel and close alike, so the table always reflects the database after the
		// dialog.
		updateQuery();
		frame.resetStatusBarText();
	}


    /**
     * After deleting, keeps the selection at the same row index when possible. For example, with 5
     * rows and row 4 deleted, 4 rows remain; 4 is not less than 4, so row 3 is selected. Deleting
     * the only row leaves nothing selected.
     */
    public void doDeleteAction() {
		int result = JOptionPane.showConfirmDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
						"Are you sure you wish to delete the selected transfer? \nThis operation cannot be undone.",
						"Delete transfer?", JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
		if (result == JOptionPane.YES_OPTION) {
			StockUsage obj = getCurrentStockTransfer();
			// Captured before updateQuery reloads the table and changes the selection.
			int selRow = table.getSelectedRow();
			ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
			frame.setStatusBarText("Removing " + stockTransferTemplate.getName()
							+ ":  " + stockTransferTemplate.getObjectText(obj));
            // The deletion is logged before the object manager deletes the transfer and
            // cancelUsage runs.
            StockControlEventLog.logDeleteStockTransfer(getUser(),(StockTransfer)obj);
			((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager().deleteObject(obj,
							stockTransferTemplate);
			obj.cancelUsage();
			updateQuery();
			table.requestFocus();
			int rowCount = table.getModel().getRowCount();
			if(selRow < rowCount) {
				table.setRowSelectionInterval(selRow, selRow);
			}
			else if(rowCount > 0) {
				table.setRowSelectionInterval(rowCount - 1, rowCount - 1);
			}
            updateButtonStates();
			frame.resetStatusBarText();
		}
	}

	void gotTreeObjectSelected(Object obj) {
        // Ignored during refresh. Any selection that is not a StockGroup becomes a null group
        // filter.
        if (updatesAllowed) {
            StockGroup group = null;
            if ( obj instanceof StockGroup ) group = (StockGroup)obj;
            updateQuery(group);    
        }
        
	}

	public StockTransfer getCurrentStockTransfer() {
		// An ID of -1 is taken to mean no row. Each call builds a new StockTransfer from the ID.
		long id = tableModel.getID(table.getSelectedRow());
        return id != -1 ? new StockTransfer(id) : null;
	}
    
    void gotTableObjectSelected() {
        updateButtonStates();
    }
    
    private void updateButtonStates() {
        StockUsage usage = getCurrentStockTransfer();
        // Both the transfer and the selected row are checked before edit and delete are enabled.
        boolean isObjectSelected = usage!=null && table.getSelectedRow()!=-1;
        toggleDefaultAction(getEditAction(), isObjectSelected);
        toggleDefaultAction(getDeleteAction(), isObjectSelected);
    }
    
    void gotDatesChanged(Date newStartDate, Date newEndDate) {
        // Date events before setupDates finishes are ignored.
        if ( datePanel != null ) updateQuery(newStartDate,newEndDate);
    }

    /**
     * The searcher's filters hold whatever values the last updateQuery pushed into them.
     */
    public StockTransfersSearcher getSearcher() {
        return this.searcher;
    }

}
