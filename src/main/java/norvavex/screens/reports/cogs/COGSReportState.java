/*
 * Runs a Swing screen that reports quantity sold, estimated cost, sales and gross profit per menu
 * item over a chosen period. The first start builds everything in a progress-dialog task: the
 * filter combos and checkboxes, the menu-group tree, the two date panels, the flat query table and
 * a grouped table over the same model. It then configures the searcher and provider and runs the
 * first query. Later starts, control changes, date changes and the refresh action mostly go
 * through refresh(). That reloads the profile list, restores the selections and calls updateQuery,
 * which rebuilds the query, filters rows by group on the client side, swaps in the flat or grouped
 * table and rebuilds the totals row. The shared allowUpdate flag is cleared while the code itself
 * changes combos or the tree, so their listeners do not start nested queries.
 */
package norvavex.screens.reports.cogs;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.GuiUtils;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.sql.RowSet;
import javax.sql.rowset.Predicate;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import norvavex.adminkit.DateRangePanel;
import norvavex.adminkit.DateTimeRangePanel;
import norvavex.adminkit.MenuGroupTreePanel;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.filters.MenuGroupByProfileFilter;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.InventoryItemSearchPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.SearchGuiState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.LinkedTotalTable;
import norvavex.adminkit.table.QueryTable;
import norvavex.screens.ObjectManagerI;

import ordermate.OrderMate;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.misc.ConfigShift;
import ordermate.database.queries.inventory.InventoryProfileQueries;
import ordermate.database.reports.cogs.COGSReport;
import ordermate.database.reports.cogs.COGSReportProvider;
import ordermate.database.reports.cogs.COGSReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.gui.FieldPanelBuilder;
import ordermate.internationalization.Internationalization;

/**
 * Cost of goods report screen, showing sales and estimated cost per item over a time period.
 */
public class COGSReportState extends BasicNorvaVexState implements SearchGuiState<COGSReport>{

	/**
	 * These labels are both column headers and lookup keys: the grouped model picks its summed
	 * columns by them and getCorrectTotals finds the group column by DISPLAYLABEL_GROUP, so a
	 * changed string must still match the displayColumns entry.
	 */
	final static String DISPLAYLABEL_QTY_SOLD 	= "Qty Sold";
	final static String DISPLAYLABEL_COGS 		= "Est. Cost";
	final static String DISPLAYLABEL_SALES		= "Sales";
	/**
	 * The tax name comes from the internationalized literal, so the header reads "Sales (Ex "
	 * followed by that literal and a closing parenthesis.
	 */
	final static String DISPLAYLABEL_SALES_EX	= MessageFormat.format("Sales (Ex {0})", Internationalization.getLiteralFor("GST"));
	final static String DISPLAYLABEL_GP_PERCENT = "GP %";
	final static String DISPLAYLABEL_GP_VALUE	= "GP "+Internationalization.getLiteralFor("DOLLAR_SIGN");

	final static String DISPLAYLABEL_GROUP 	= "Group";

	/**
	 * All of these are created in setupGUI and stay null until the first full setup has run.
	 */
	private JPanel 		innerPanel, northPanel, tablePanel, rightPanel, eastPanel, southPanel, northWestPanel, totalsPanel;
	private JSplitPane 	splitter;
	private MenuGroupTreePanel 		treePanel=null;
	private DateTimeRangePanel		dateTimePanel = null;
	private DateRangePanel			datePanel = null;
	private LinkedTotalTable 		totalsTable;
	private JComboBox 				profilesCombo;
	private MultiSelectComboSearchField	shiftsCombo;
	private MultiSelectComboSearchField salesLocationsCombo;
	private JCheckBox				unsoldCheck, entireTDCheck;
	/**
	 * Decides which date panel is live: true uses datePanel with trading-day boundaries, false
	 * uses the free date-and-time panel.
	 */
	private boolean 				entireTD = false;
	private GroupedTable			groupedTable;
	private JCheckBox				groupedCheck;
	/**
	 * Starts true, so the first display is the grouped table; the group checkbox toggles it.
	 */
	private boolean 				groupResults = true;
	private QueryTable 				table;
	private COGSTableModel tableModel;
	/**
	 * Holds the result of the first full setup; if that failed it stays false, so the next onStart
	 * tries the full build again.
	 */
	private boolean 				alreadySetup = false;
	/**
	 * Cleared around programmatic changes to the combos and tree so their action and selection
	 * listeners skip refresh; every path that clears it sets it back to true at its end.
	 */
	private boolean 				allowUpdate = true;

	/**
	 * The single searcher instance that setupSearcher, buildProvider and getSearcher all share.
	 */
	private final COGSReportSearcher	searcher	= new COGSReportSearcher();
	private COGSReportProvider	provider	= new COGSReportProvider(searcher);

	/**
	 * The current report period; updateQuery() and the trading-day checkbox reload it from the
	 * visible panel, while gotTreeObjectSelected uses it as it stands.
	 */
	private Date	startDate, endDate;


    /**
     * Only the outer panel is created here; all components are built later by the setup task in
     * onStart.
     */
    public COGSReportState() {
		super("COGS", AllPermissions.ACCESS_COGS_REPORT, "Cost Of Goods Report, shows COGS per item over a time period");
		this.innerPanel = new JPanel(new BorderLayout());
		super.setScreenPanel(innerPanel);
	}

	@Override
    protected void onStart() {

    	// The first start runs the full build and stores whether it succeeded; on failure it shows
    	// an error and returns without resetting the status bar, while later starts only refresh.
    	GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading COGS Report screen...");

		GuiApp.getAppComplex().getApplicationContext().getLog().info("-----COGS Setup----");
		if(alreadySetup == false) {
			alreadySetup = Dialogs.showProgressDialog(new CogsSetupTask(true));
			if(alreadySetup == false) { //failed to load
            	Dialogs.showErrorDialog("Error Loading Screen", "Please contact OrderMate Support");
				return;
            }
		} else {
			Dialogs.showProgressDialog(new CogsSetupTask(false));
        }

        GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();

    }

    /**
     * Sets up the searcher instance associated with this state.
     */
    private void setupSearcher() {


    	// Copies the current screen state into the searcher's filters, so it can only run after
    	// setupGUI, setupTree and setupDates have created the controls and dates it reads; the web
    	// filter is initialized after the dates and before the profile, group and location values
    	// are set.
    	searcher.setShowUnsold(unsoldCheck.isSelected());

    	searcher.getDateRangeFilter().setStart(startDate);
    	searcher.getDateRangeFilter().setEnd(endDate);

    	searcher.initWebFilter();

        searcher.getProfileFilter()		.setSearchValue(getCurrentMenuProfile());
        searcher.getGroupFilter()		.setSearchValue(getCurrentMenuGroup());
        searcher.getSalesLocationFilter().setSearchValue(getCurrentSalesLocations());

    }


    /**
     * @see norvavex.adminkit.state.SearchGuiState#getSearcher()
     */
    @Override
    public ObjectQuerySearcher<COGSReport> getSearcher() {
    	// Hands out the same searcher that setupSearcher and buildProvider configure, so callers
    	// see the screen's current criteria.
    	return (ObjectQuerySearcher) searcher;
    }


	// Loads the screen, either building it from scratch or just refreshing it.
	private class CogsSetupTask extends AbstractGuiTask {
		//if doFullSetup is true, we do all the setup that happens when there is an update. If false, then we just refresh tables and recalc totals
		boolean doFullSetup;

		/**
		 * true for the first start, which builds the whole screen; false to only refresh it.
		 */
		public CogsSetupTask(boolean fullSetup) {
			doFullSetup = fullSetup;
		}


		@Override
        public String getName() {
			return "Loading COGS Report screen...";
		}


		/**
		 * A full setup goes through the superclass task handling, with the build steps in
		 * doGuiTask; otherwise it calls refresh directly.
		 */
		@Override
		public void performTask() throws Exception {
			if(doFullSetup) {
				super.performTask();
			} else {
				refresh();
			}
		}

		/**
		 * The order is required: setupGUI creates the combos, checkboxes and panels that the later
		 * steps read; setupTable must precede getNewGroupedTable, which wraps the flat table's
		 * model; and setupSearcher needs the dates set by setupDates.
		 */
		protected void doGuiTask() throws Exception {
			setupGUI(); 		//create all the basic gui pieces
			setupTree(); 		//sets up the profile tree
			setupDates();
			setupTable(); 		//creates table
			getNewGroupedTable(); 	//builds the grouped table
			setupSearcher();
	        buildProvider();
	        // Fixes the menu-group tree column at 160 pixels wide.
	        splitter.setDividerLocation(160);  //force menu profile tree width

	        if(table!=null && table.getRowCount()>0){
	        	table.setRowSelectionInterval(0,0);
	        }

	       updateQuery(startDate, endDate, shiftsCombo.getComboBox().getSelectedItem().toString(), salesLocationsCombo.getComboBox().getSelectedItem().toString());

	       // Limits the tree to groups belonging to the selected profile.
	       treePanel.setObjectFilter(new MenuGroupByProfileFilter( getCurrentMenuProfile()));
		}

		/**
		 * Reports a single sub-task to the progress dialog.
		 */
		public int getTotalSubTasks(){return 1;}
	}

	@Override
	protected void onEnd() { }


	/**
	 * Lays out the screen: three labelled combos and a column of three checkboxes side by side at
	 * the north-west, the date panel later added north-east by setupDates, and a split pane with
	 * the tree on the left and the table area on the right.
	 */
	private void setupGUI ( ) {
		//north panel is made up of field of combos for profile and groups on the left,
		//and on the right is the dates
		final FieldPanelBuilder fieldBuilder = new FieldPanelBuilder(3,3);
		fieldBuilder.addRow("Menu Profile:", getMenuProfileSelector());
	    fieldBuilder.addRow("Shift:", getShiftSelector().getComboBox());
	    fieldBuilder.addRow("Sales Location:", getSalesLocationsSelector().getComboBox());
	    fieldBuilder.getPanel().setAlignmentY(0);

	    final FieldPanelBuilder checkBuilder = new FieldPanelBuilder(0,3);
	    checkBuilder.addRow("", getUnsoldCheck());
	    checkBuilder.addRow("", getGroupCheck());
	    checkBuilder.addRow("", getEntireTDCheck());

	    checkBuilder.getPanel().setAlignmentY(0);

	    splitter = new JSplitPane();
	    northWestPanel = new JPanel();
	    northWestPanel.setLayout(new BoxLayout(northWestPanel, BoxLayout.X_AXIS));
	    northWestPanel.add(fieldBuilder.getPanel());
	    northWestPanel.add(checkBuilder.getPanel());

		northPanel = new JPanel(new BorderLayout());

		northPanel.add(northWestPanel, BorderLayout.WEST);

		rightPanel 		= new JPanel( new BorderLayout());
		tablePanel 		= new JPanel( new BorderLayout());
		eastPanel 	 	= new JPanel( new BorderLayout());
		southPanel 		= new JPanel( new GridLayout(2,1));

		tablePanel.add(southPanel, BorderLayout.SOUTH);

	    splitter.setRightComponent(rightPanel);
	    rightPanel.add(tablePanel, 	BorderLayout.CENTER);
		rightPanel.add(eastPanel, 		BorderLayout.EAST);

		innerPanel.add(splitter, 	BorderLayout.CENTER);
	    innerPanel.add(northPanel, 	BorderLayout.NORTH);

	}

	private Component getGroupCheck() {
		// Toggling stores the flag and refreshes; updateQuery then re-sorts the query and swaps
		// between the flat and grouped tables.
		groupedCheck = new JCheckBox("Group Results", groupResults);
		groupedCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				groupResults = groupedCheck.isSelected();
				refresh();
			}
		});

		return groupedCheck;
	}

	private void setupTable(){
		// result set columns shown, in display order
		final int colsToShow[] = {5, 0, 3, 4, 6, 7, 8, 9, 12, 11, 10};

		final String displayColumns[] = {
				DISPLAYLABEL_GROUP,
				"Name",
				"Size",
				"Portion",
				"Price Level",
				DISPLAYLABEL_QTY_SOLD,
				DISPLAYLABEL_COGS,
				DISPLAYLABEL_SALES,
				DISPLAYLABEL_SALES_EX,
				DISPLAYLABEL_GP_PERCENT,
				DISPLAYLABEL_GP_VALUE
		};



		// The first model is built from the plain sales-and-COGS query with the trading-day flag
		// taken from the checkbox; every later updateQuery replaces this SQL with the
		// per-item-unit query.
		tableModel = new COGSTableModel(	InventoryProfileQueries.Reports.GetSalesAndCOGS.getQuery(getCurrentMenuProfile(),
				null /*item parameter */, null /* group parameter*/,
				startDate, endDate, shiftsCombo.getComboBox().getSelectedItem().toString(),
				salesLocationsCombo.getComboBox().getSelectedItem().toString(),
				false,/* min columns */
				entireTDCheck.isSelected() /*whole trading day */).getSQL(),
				1, /*numKey*/ colsToShow, displayColumns, GuiApp.getAppComplex().getApplicationContext());

		// Totals are registered by result-set column, namely the six numeric columns from Qty Sold
		// through GP $ in colsToShow.
		tableModel.addTotalResultSetColumn(7);
		tableModel.addTotalResultSetColumn(8);
		tableModel.addTotalResultSetColumn(9);
		tableModel.addTotalResultSetColumn(12);
		tableModel.addTotalResultSetColumn(11);
		tableModel.addTotalResultSetColumn(10);

		table = new QueryTable (tableModel);
		NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);


		// The same renderer instance draws every column.
		final TableCellRenderer renderer = new SQLDeletedItemsLookDifferentCellRenderer();
		table.setCellRendererForAll(renderer);

		tablePanel.add(table.getScroller(), BorderLayout.CENTER);
	}

	private GroupedTable getNewGroupedTable() {
		// Builds a fresh grouped view over the flat table's model each time it is called, grouped
		// on the "Group" column and summing the listed display columns; updateQuery removes the
		// previous grouped scroller before adding the new one.
		final GroupedTableModel model = new COGSGroupedTableModel((AbstractTableModel)table.getModel(), "Group", new String[]{DISPLAYLABEL_QTY_SOLD, DISPLAYLABEL_COGS, DISPLAYLABEL_SALES, DISPLAYLABEL_SALES_EX, DISPLAYLABEL_GP_PERCENT, DISPLAYLABEL_GP_VALUE });
		groupedTable = new GroupedTable(model);

		NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);
		groupedTable.setCellRendererForAll(new COGSGroupedTableCellRenderer());
		return groupedTable;
	}

	/**
	 * converts the regular totals to the ones that match the grouped or ungrouped result.
	 * When grouped, the value in the position of the group column is dropped, as the
	 * grouped table has no such column.
	 */
	private Number[] getCorrectTotals(Number[] theNormalTotals){
		// With an 11-entry totals array and the group label at index 0, grouping yields 10 entries
		// copied from indices 1 to 10, so the values line up with the grouped table's columns.
		Number[] newTotals, normalTotals;

		normalTotals= theNormalTotals;
		if(groupResults){
			final int titleColumn = tableModel.findColumn(DISPLAYLABEL_GROUP);
			newTotals = new Number[normalTotals.length-1]; //need to ignore the group column
			for (int read=0, write=0; read<normalTotals.length; read++){
				if(read!=titleColumn) newTotals[write++] = normalTotals [read];
			}
			normalTotals = newTotals;
		}
		return normalTotals;
	}

	public JTable getActiveTable(){
		// The totals row links to whichever table this returns, so it must be called after
		// updateQuery has swapped tables.
		return groupResults ? groupedTable : table;
	}

	/**
	 * Drops the previous totals panel and builds a new LinkedTotalTable on the active table's
	 * column model so its columns follow that table; the new panel takes the south slot of the
	 * table area.
	 */
	private void refreshTotalValues(){
		//remove old total
		if(tablePanel!=null &&totalsPanel!=null)
			tablePanel.remove(totalsPanel);

		//setup new totals
		final JLabel totalsLabel = new JLabel("Total:");
	    final TableColumnModel columnModel = getActiveTable().getColumnModel();
	    totalsTable = new LinkedTotalTable (columnModel);
	    totalsTable.setName("Totals");

	    totalsPanel = new JPanel( new GridLayout(0,1) );
	    totalsPanel.add(totalsLabel);
		totalsPanel.add(totalsTable);
		tablePanel.add(totalsPanel,BorderLayout.SOUTH);

		totalsTable.setColumnValues( getCorrectTotals (tableModel.getTotals()) );
	}

	/**
	 * Defaults to the start of this month through the end of today: on the 17th at 14:30 this
	 * gives the 1st at 00:00 and the 17th at 23:59:59. Seconds and milliseconds of the start are
	 * not cleared, so they carry over from the current time.
	 */
	private void setupDates() {
		//default: go from the start of this month up to end of today
		Calendar cal = new GregorianCalendar();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		final Date startOfMonth = new Date(cal.getTimeInMillis());

		cal = new GregorianCalendar();	//endDate defaults to now, but we set the time to maximum (end of today)
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		final Date endOfToday = new Date(cal.getTimeInMillis());


       	startDate = startOfMonth;
		endDate = endOfToday;

		dateTimePanel = new DateTimeRangePanel () ;
		// The handler is named by string, so it must keep matching the gotDatesChanged method
		// below.
		dateTimePanel.datesChanged.connect(this, "gotDatesChanged" );

        dateTimePanel.setStartDate(startDate);
        dateTimePanel.setEndDate(endDate);

        // Both panels get the same initial range and handler, but only the one chosen by entireTD
        // is added to the north panel.
        datePanel = new DateRangePanel();
        datePanel.setUsesTradingDayBoundaries(true);
        datePanel.datesChanged.connect(this, "gotDatesChanged");

        datePanel.setStartDate(startDate);
        datePanel.setEndDate(endDate);



        if(entireTD)
			northPanel.add(datePanel, BorderLayout.EAST);
		else
			northPanel.add(dateTimePanel, BorderLayout.EAST);


	}

	private Component getMenuProfileSelector() {

		// refresh() replaces this combo's model, which fires action events, so the listener checks
		// allowUpdate to avoid refreshing from inside a refresh.
		profilesCombo = new JComboBox(InventoryProfile.getAllProfiles());
		profilesCombo.addActionListener(new ActionListener (){
			@Override
			public void actionPerformed(ActionEvent e) {
					if (allowUpdate)
						refresh();
			}
		});

		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(profilesCombo);
		profilesCombo.setPreferredSize(new Dimension(140, 20));

		profilesCombo.setName("Profiles");
		return profilesCombo;
	}

    private MultiSelectComboSearchField getShiftSelector () {
        // Multi-select shift list drawn with checkboxes; selection changes refresh the screen
        // unless updates are suspended.
        shiftsCombo = new MultiSelectComboSearchField("Shift", null, GlazedLists.eventList(ConfigShift.getAllConfigShiftsNames()), null, new MultiOptionSearchFilter(ConfigShift.Properties.LABEL), new JCheckBoxCellRenderer());
        shiftsCombo.getComboBox().addActionListener(new ActionListener (){
            @Override
            public void actionPerformed(ActionEvent e) {
                if(allowUpdate)
                    refresh();
            }
        });
        return shiftsCombo;
    }


    private MultiSelectComboSearchField getSalesLocationsSelector () {
        // No listener is attached, so a changed location only takes effect on the next refresh or
        // query.
        salesLocationsCombo = new MultiSelectComboSearchField("Sales Location", null, GlazedLists.eventList(SalesLocation.getSalesLocations()), null, new MultiOptionSearchFilter(SalesLocation.Properties.LABEL));
        return salesLocationsCombo;
    }

	private void setupTree(){
		// The tree starts on the current profile's groups; a selection is reported to
		// gotTreeObjectSelected by name.
		treePanel = new MenuGroupTreePanel ( ((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager(), getCurrentMenuProfile() );
		treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
		splitter.setLeftComponent(treePanel);
	}


	private Component getUnsoldCheck(){
		unsoldCheck = new JCheckBox ("Show Unsold", false);
		// Re-runs the query directly rather than through refresh, so the row selection is not
		// saved or restored.
		unsoldCheck.addActionListener( new ActionListener (){
			@Override
			public void actionPerformed(ActionEvent e) {
				updateQuery();
			}
		});

		return unsoldCheck;
	}

	private Component getEntireTDCheck(){
		entireTDCheck = new JCheckBox ("Entire Trading Day", entireTD);
		// Swaps which date panel sits in the north panel and takes the period from the panel now
		// shown, so the next query uses its range.
		entireTDCheck.addActionListener( new ActionListener (){
			@Override
			public void actionPerformed(ActionEvent e) {
				entireTD = entireTDCheck.isSelected();
				if(entireTD){
					northPanel.remove(dateTimePanel);
					northPanel.add(datePanel, BorderLayout.EAST);
					startDate = datePanel.getStartDate();
					endDate = datePanel.getEndDate();
				} else {
					northPanel.remove(datePanel);
					northPanel.add(dateTimePanel, BorderLayout.EAST);
					startDate = dateTimePanel.getStartDate();
					endDate = dateTimePanel.getEndDate();
				}

				// keep the searcher's date range in step with the panel now shown
            	searcher.getDateRangeFilter().setStart(startDate);
				searcher.getDateRangeFilter().setEnd(endDate);

				refresh();
			}
	    });

		return entireTDCheck;
	}

	@Override
	public boolean supportsRefresh() {
		return true;
	}

	@Override
	public void doRefreshAction(){
		refresh();
	}

	@Override
	public void refresh() {
		// Returns at once before the first setup has built the tree. Otherwise it keeps the tree
		// and profile selections, reloads the profile list so new profiles appear, restores both,
		// and saves the selected row to reselect it after the query.
		allowUpdate = false;

		if(treePanel==null){
			allowUpdate = true;
			return;
		}

		northPanel.revalidate();
		northPanel.repaint();

		final Object treeSel = treePanel.getTree().getSelectedObject();
		final Object comboSel = profilesCombo.getSelectedItem();

		profilesCombo.setModel(new DefaultComboBoxModel(InventoryProfile.getAllProfiles()));

		profilesCombo.setSelectedItem(comboSel);

		treePanel.setMenuProfile(getCurrentMenuProfile());
		treePanel.getTree().setSelectedObject(treeSel);

	    // The grouped table is passed only when grouping is on, so the id and row are read from
	    // whichever table the user sees.
	    final Long selectedID = NorvaVexAdminGuiUtils.getInstance().getSelectedID(table, groupResults ? groupedTable : null);
	    final int  selectedTableRow = NorvaVexAdminGuiUtils.getInstance().getSelectedTableRow(table, groupResults ? groupedTable : null);

		updateQuery();

		NorvaVexAdminGuiUtils.getInstance().selectIfPossible(table, groupResults ? groupedTable : null, selectedID, selectedTableRow);
		allowUpdate = true;
	}

	@Override
	public boolean supportsSearch() {
		return true;
	}

	@Override
	public void doSearchAction() {

		// The search is limited to the current profile; a null id means the dialog was cancelled.
		final InventoryItemSearchPanel searchPanel = new InventoryItemSearchPanel(getCurrentMenuProfile());
		final Long id = SearchDialog.search(GuiApp.getAppComplex().getApplicationFrame().getFrame(), searchPanel, "Find Menu Item...");

		if(id!=null) {
			unsoldCheck.setSelected(true);
			treePanel.getTree().setSelectedObject(null);

			// Maps the item id to its flat-table row, and when grouped converts that to the
			// grouped table's row before selecting and scrolling to it.
			final int originalRow = table.getQueryTableModel().getRow(id);
			final int tableRow;
			final JTable tableToUse;
			final JScrollPane scrollerToUse;
			if (groupResults) {

				tableRow = groupedTable.getGroupedTableModel().getGroupedRow(originalRow);

				groupedTable.setRowSelectionInterval(tableRow, tableRow);

				tableToUse = groupedTable;
				scrollerToUse = groupedTable.getScroller();

			} else {
				tableRow = originalRow;
				table.setRowSelectionInterval(tableRow, tableRow);


				tableToUse = table;
				scrollerToUse = table.getScroller();
			}

			GuiUtils.scrollToTableRow(scrollerToUse, tableToUse, tableRow);

			table.repaint();

		}
	}

	// Re-reads the dates from the active date panel and re-runs the query with the current criteria
	private void updateQuery () {
		// Reloads the period from the visible date panel and updates the searcher before querying,
		// so the table and searcher use the same criteria.
		if (entireTD)
		{
			startDate = datePanel.getStartDate();
			endDate = datePanel.getEndDate();
		}
		else
		{
			startDate = dateTimePanel.getStartDate();
			endDate = dateTimePanel.getEndDate();
		}

		setupSearcher();
		updateQuery(getCurrentMenuProfile(), getCurrentMenuGroup(), startDate,endDate,
				shiftsCombo.getComboBox().getSelectedItem().toString(),
				salesLocationsCombo.getComboBox().getSelectedItem().toString(),
				unsoldCheck.isSelected(), entireTD);
	}

	// Re-runs the query for the given period, shifts and locations with the current profile and group
	private void updateQuery (Date start, Date end, String shifts, String locations) {
		// Keeps the current profile, group, unsold flag and trading-day setting and overrides only
		// the period, shifts and locations.
		updateQuery(getCurrentMenuProfile(), getCurrentMenuGroup(), start, end, shifts, locations, unsoldCheck.isSelected(), entireTD);
	}

	private void updateQuery (InventoryProfile profile, InventoryGroup group, Date start, Date end, String shifts, String locations,
							 boolean showUnsold, boolean entireTDay) {

		// Cleared for the whole rebuild, so listeners fired while tables are swapped do not
		// re-enter here.
		allowUpdate = false;
		// If the group is specified, narrow the results to the group and its sub groups
		List<InventoryGroup> groups = null;
		// For group A with recursive sub-groups B and C the list becomes [A, B, C]; with no group
		// it stays null and no group filter applies.
		if(group!=null){
			List<InventoryGroup> subGroups = group.getRecursiveSubGroups();
			groups 	= new ArrayList<InventoryGroup>(subGroups.size()+1);
			groups.add(group);
			groups.addAll(subGroups);
		}

		// The item and group SQL parameters are null because group narrowing is done by the
		// client-side predicate below.
		final SelectQuery query	= InventoryProfileQueries.Reports.GetSalesAndCOGS.getQueryPerItemUnit(profile, null /*item param*/, null/*group param*/,
																										  start, end, shifts, locations, showUnsold, entireTDay);
//force sorting if grouped
		if (groupResults) {
			// When grouped, the ordering is replaced with group name then item name, so each
			// group's rows are adjacent for the grouped model.
			query.clearOrderBy();
			query.addOrderBy("inventory_group.Name");
			query.addOrderBy("inventory_item.Name");
		}


		tableModel.setQuery( query );

		// the group narrowing is done client side, by a predicate on the group column
		tableModel.clearClientFilters();
		// createGroupFilter returns null when no group is selected, and that null is what gets
		// added.
		tableModel.addClientFilter(createGroupFilter(groups));

		table.updateModel();

		// Both scrollers are removed, then only the active one is added; a new grouped table is
		// built each time so it reflects the freshly loaded flat model.
		tablePanel.remove(table.getScroller());
		if(groupedTable!=null){
			tablePanel.remove(groupedTable.getScroller());
		}
		if (groupResults){
			tablePanel.add( getNewGroupedTable().getScroller(), BorderLayout.CENTER);
		} else{
			tablePanel.add(table.getScroller(), BorderLayout.CENTER);
		}

		// Totals are rebuilt after the swap so they link to the column model of the table now
		// shown.
		refreshTotalValues();

		tablePanel.revalidate();
		totalsTable.revalidate();
		tablePanel.repaint();
		totalsTable.repaint();

		allowUpdate = true;

	}

	private Predicate createGroupFilter(final List<InventoryGroup> groups) {

		// Returns a javax.sql.rowset Predicate that keeps rows whose group name matches one of the
		// given groups, ignoring case. A row is rejected when the cursor is not on a row, and an
		// SQLException is logged and also rejects the row.
		if(groups==null) return null;

		return new Predicate(){

			// The row check and the column-index overload both read this column, while the name
			// overload matches on inventory_group.Name; all three must refer to the same
			// group-name column.
			final int GROUP_COL_INDEX = 6;

			@Override
			public boolean evaluate(final RowSet rs){
				try {
					if ( rs.isBeforeFirst() || rs.isAfterLast())
						return false;

					return matches(rs.getString(GROUP_COL_INDEX));
				} catch (SQLException sqlE) {
					OrderMate.LOG.error("SQLException evaluating predicate for groups : " + groups, sqlE);
					return false;
				}
			}

			private boolean matches(final String val){
				// For example a value "Drinks" matches a group labelled "drinks", since the
				// comparison ignores case.
				for (InventoryGroup group : groups) {
					if(val.toString().equalsIgnoreCase(group.getLabel())) {
						return true;
					}
				}
				return false;
			}

			/**
			 * We refine the basic Predicate interface. If we are filtering on a non group column we let the data through.
			 * @param value The value passed
			 * @param column The column in consideration
			 * @return true If retrieved value should not be skipped
			 * @throws SQLException if cannot understand how to manage the data
			 */
			@Override
			public boolean evaluate(final Object value, final int column) throws SQLException {
				if(column == GROUP_COL_INDEX) {
					// value+"" turns a null into the text "null", which only matches a group with
					// that label.
					return matches(value+"");
				}
				return true;
			}

			/**
			 * We refine the basic Predicate interface. If we are filtering on a non group column we let the data through.
			 * @param value The value passed
			 * @param columnName The column in consideration
			 * @return true If retrieved value should not be skipped
			 * @throws SQLException if cannot understand how to manage the data
			 */
			@Override
			public boolean evaluate(final Object value, final String columnName) throws SQLException {
				if(columnName.equals( "inventory_group.Name" )) {
					return matches(value+"");
				}
				return true;
			}
		};

    }


	public void buildProvider(){
		// The shift and location filters are set only when a selection exists and is not "Any";
		// otherwise the previous values stay. Within this class it is called only during full
		// setup.
		if(shiftsCombo.getComboBox().getSelectedItem()!=null && !shiftsCombo.getComboBox().getSelectedItem().equals("Any"))
			searcher.getShiftFilter().setSearchValue(shiftsCombo.getComboBox().getSelectedItem().toString());

		if(salesLocationsCombo.getComboBox().getSelectedItem()!=null && !salesLocationsCombo.getComboBox().getSelectedItem().equals("Any"))
			searcher.getSalesLocationFilter().setSearchValue(salesLocationsCombo.getComboBox().getSelectedItem().toString());

		searcher.initWebFilter();
		// Creates the provider if absent, otherwise rebinds it to the shared searcher, then copies
		// the current grouping flag.
		if (provider == null)
			provider = new COGSReportProvider(searcher);
		else
			provider.setSearcher ( searcher );

		provider.setGrouped ( groupResults );
	}



    private InventoryProfile getCurrentMenuProfile () {
    	final Object obj = profilesCombo.getSelectedItem();
    	// null when the selection is not an InventoryProfile, and the query is then built for a
    	// null profile.
    	return obj instanceof InventoryProfile ? (InventoryProfile) obj : null;
    }

    private InventoryGroup getCurrentMenuGroup() {
    	final Object obj = treePanel.getSelectedObject();
    	// null when nothing is selected or the selection is not a group, for example a tree root
    	// of another type, which leaves the results unfiltered by group.
    	return obj instanceof InventoryGroup ? (InventoryGroup) obj : null;
    }


	private List<SalesLocation> getCurrentSalesLocations() {
		// Maps each checked name back to its SalesLocation by name lookup; nothing checked gives
		// an empty list.
		final Object[] locs = salesLocationsCombo.getRenderer().getSelectedObjects();
		if (locs!=null && locs.length>0) {
			final List<SalesLocation> locations = new ArrayList<SalesLocation>();
			for(Object next : locs) {
				locations.add(SalesLocation.getSalesLocationForName(String.valueOf(next)));
			}
			return locations;
		}
		return Collections.emptyList();
	}

	private void applyProfile(final InventoryProfile profile) {
		// Updates stay suspended while the tree filter changes; they are enabled only for the call
		// that queries with the tree root, then suspended again while the first row is selected.
		allowUpdate = false;
        treePanel.setObjectFilter(new MenuGroupByProfileFilter(profile));

		if(table!=null) {
			allowUpdate = true;
			gotTreeObjectSelected(treePanel.getTree().getObjectTreeModel().getRoot());
			allowUpdate = false;

			if (table.getRowCount() > 0) {
				table.setRowSelectionInterval(0, 0);
			}
		}



		allowUpdate = true;
	}

	void gotProfileSelected(Object obj) {
		// Does nothing until the first setup has created the tree; otherwise it applies the
		// profile inside a progress dialog.
		if(treePanel!=null){ //! only do this if the app is properly loaded
			Dialogs.showProgressDialog(new LoadMenuProfileTask((InventoryProfile)obj));
		}
    }


	/**
	 * Runs applyProfile as a plain task for the progress dialog.
	 */
	private class LoadMenuProfileTask extends AbstractTask {
		InventoryProfile prof;
		public LoadMenuProfileTask(InventoryProfile profile){
			prof = profile;
		}
		@Override
		public String getName() {
			return "Loading menu profile '"+prof.getLabel()+"'...";
		}

		public void performTask() throws Exception {
			applyProfile(prof);
		}
		public int getTotalSubTasks(){return 1;}
	}



	private void gotTreeObjectSelected(Object o) {
	   // Uses the stored period and the current combo and checkbox values; a selection that is not
	   // an InventoryGroup removes the group filter.
	   if (allowUpdate) {
			final InventoryGroup group = o instanceof InventoryGroup ? (InventoryGroup)o : null;
			updateQuery(getCurrentMenuProfile(), group, startDate, endDate,
					shiftsCombo.getComboBox().getSelectedItem().toString(),
					salesLocationsCombo.getComboBox().getSelectedItem().toString(),
					unsoldCheck.isSelected(), entireTD);
	   }
	}

	void gotDatesChanged() {
		// Runs a non-full setup task, which only refreshes, once a date panel exists.
		if((entireTD && datePanel!=null) || dateTimePanel!=null)
			Dialogs.showProgressDialog(new CogsSetupTask(false));
    }
}
