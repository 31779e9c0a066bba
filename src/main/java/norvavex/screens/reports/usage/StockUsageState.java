/*
 * Drives the stock usage screen: a stock group tree on the left, an area combo, a grouping
 * checkbox and a date range across the top, and a result table with a totals row. Setup runs once
 * as a progress task on the first start, and after that every start, group, area or date change
 * and grouping toggle funnels into updateQuery. updateQuery rebuilds the searcher's query, reloads
 * the flat table model and swaps in either the flat table or a freshly built grouped view over it.
 * The updatesAllowed flag stops the combo and tree listeners from re-querying while refresh resets
 * their selections.
 */
package norvavex.screens.reports.usage;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.GuiUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.DateTimeRangePanel;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.search.SearchDialog;
import norvavex.adminkit.searchpanels.StockItemSearchPanel;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.table.GroupedTable;
import norvavex.adminkit.table.GroupedTableModel;
import norvavex.adminkit.table.LinkedTotalTable;
import norvavex.adminkit.table.PriceGroupedTableModel;
import norvavex.adminkit.table.QueryTable;
import norvavex.adminkit.table.QueryTableModel;
import norvavex.adminkit.tree.stockgroup.StockGroupTreePanel;
import norvavex.screens.ObjectManagerI;

import ordermate.database.reports.stock.usage.StockUsageReportQuery;
import ordermate.database.reports.stock.usage.StockUsageReportSearcher;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockGroup;
import ordermate.database.users.AllPermissions;

public class StockUsageState extends BasicNorvaVexState {
	private JPanel innerPanel;
	private JPanel northPanel;
	private JPanel northWestPanel;
	private JPanel tablePanel;
	private JPanel eastPanel;
	private LinkedTotalTable totalsTable;
	private DateTimeRangePanel datePanel = null;
	private JSplitPane         splitter;
	/**
	 * Stays null until setup reaches setupTree, and refresh returns early while it is.
	 */
	private StockGroupTreePanel treePanel = null;

	private SelectQuery query;

	private GroupedTable groupedTable;
	private JCheckBox groupedCheck;
	private StockUsageReportSearcher searcher;
	private QueryTable table;
	private QueryTableModel tableModel;

	private JComboBox areasCombo;

	/**
	 * Set from the setup task's result; if setup fails it stays false, and the next start runs the
	 * setup task again.
	 */
	private boolean alreadySetup = false;
	/**
	 * Cleared by refresh while it rebuilds the combo and reselects the tree, so their listeners
	 * skip re-querying during that time.
	 */
	private boolean updatesAllowed = true;
	
	public StockUsageState() {
		super("Stock Usage", AllPermissions.ACCESS_STOCK_USAGE_REPORT, "Show stock usage over a time period");
		searcher = new StockUsageReportSearcher();
		innerPanel = new JPanel(new BorderLayout());
		setScreenPanel(innerPanel);
	}

	@Override
	protected void onStart() {
		GuiApp.getAppComplex().getApplicationFrame().setStatusBarText("Loading Usage Report screen...");
		// The first start builds the whole screen in a progress task; later starts only reload the
		// data.
		if (!alreadySetup) {
			alreadySetup = Dialogs.showProgressDialog(new StockUsageSetupTask());			
			if (!alreadySetup) {
				Dialogs.showErrorDialog("Error Loading Screen",
						"Please contact OrderMate Support");
				return;
			}
		} else {
			refresh();
		}
		GuiApp.getAppComplex().getApplicationFrame().resetStatusBarText();
	}

	private class StockUsageSetupTask extends AbstractGuiTask {
		public String getName() { return "Loading SOH Report screen..."; }
		
		/**
		 * Order matters: setupGUI makes the panels the later steps add to, and refresh needs the
		 * tree, combo, table and date panel, so it runs last.
		 */
		public void doGuiTask() throws Exception {
			setupGUI();
			emitProgress();
			setupAreasCombo();
			emitProgress();
			setupGroupCheck();
			emitProgress();
			setupTree();
			emitProgress();
			setupTable();
			emitProgress();
			setupDates();
			emitProgress();
			refresh();
			alreadySetup = true;
			emitProgress();
		}

		/**
		 * Matches the seven emitProgress calls in doGuiTask.
		 */
		public int getTotalSubTasks() { return 7; }
		
	}
	
	@Override
	protected void onEnd() {
	}

	private void setupGUI() {
		splitter = new JSplitPane();
		// The tree goes on the left of the splitter (setupTree), the table and totals on the
		// right, and the filters in the north strip.
		innerPanel.add(splitter, BorderLayout.CENTER);
		eastPanel = new JPanel(new BorderLayout());
		northPanel = new JPanel(new BorderLayout());
		northWestPanel = new JPanel(new FlowLayout());
		tablePanel = new JPanel(new BorderLayout());
		JPanel addRemoveWrapper = new JPanel(new BorderLayout());
		eastPanel.add(tablePanel, BorderLayout.CENTER);
		eastPanel.add(addRemoveWrapper, BorderLayout.EAST);
		splitter.setRightComponent(eastPanel);
		northPanel.add(northWestPanel, BorderLayout.WEST);
		innerPanel.add(northPanel, BorderLayout.NORTH);
	}

	private void setupTotalsPanel() {		
		// The old totals row is removed first because the active table, and with it the column
		// model, may have changed.
		if ((tablePanel != null) && (totalsTable != null)) {
			tablePanel.remove(totalsTable);			
		}
		totalsTable = new LinkedTotalTable(getActiveTable().getColumnModel());
		tablePanel.add(totalsTable, BorderLayout.SOUTH);
		Number[] totals = tableModel.getTotals();
		totalsTable.setColumnValues(getCorrectTotals(totals));
	}

	/**
	 * When grouped, the total at the Group column's index is dropped, so the array is one shorter;
	 * e.g. five totals with Group at index 1 become four, taken from indices 0, 2, 3 and 4.
	 * Ungrouped, the array is returned as it is.
	 */
	private Number[] getCorrectTotals(Number[] theNormalTotals) {
		Number[] normalTotals = theNormalTotals;
		if (searcher.isGrouped()) {
			int titleColumn = tableModel.findColumn("Group");
			Number[] newTotals = new Number[normalTotals.length-1];
			int write=0;
			for (int read=0;read<normalTotals.length;read++) {
				if (read!=titleColumn) {
					newTotals[write++]=normalTotals[read];
				}
			}
			normalTotals=newTotals;
		} 
		return normalTotals;
	}
	
	private void setupAreasCombo() {
		areasCombo = new JComboBox(StockArea.getStockAreas().toArray()); 
		areasCombo.setName("areas");
		// (All) sits at index 0 and is not a StockArea, so getCurrentStockArea gives null for it
		// and the area filter gets null.
		areasCombo.insertItemAt("(All)",0); 
		areasCombo.setSelectedIndex(0);
		NorvaVexAdminGuiUtils.getInstance().standardComboSetup(areasCombo);
		areasCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (updatesAllowed) {
					refresh();
				}
			}
		});	
		northWestPanel.add(new JLabel("Areas: "));
		northWestPanel.add(areasCombo);
	}
	
	private void setupDates() {
		//need the start of month
		datePanel = new DateTimeRangePanel();
		// The handler is bound by method name, so renaming gotDatesChanged means changing this
		// string too.
		datePanel.datesChanged.connect(this, "gotDatesChanged");
		Calendar cal = new GregorianCalendar(); 
		// The start is the 1st of the current month with hour and minute zeroed; the end is today
		// at 23:59:59.
		cal.set(Calendar.DAY_OF_MONTH, 1); // First day of the month
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		Date startOfMonth = new Date(cal.getTimeInMillis());

		cal = new GregorianCalendar(); 
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		Date endOfToday = new Date(cal.getTimeInMillis());
		
		datePanel.setStartDate(startOfMonth);
		datePanel.setEndDate(endOfToday);
		
		northPanel.add(datePanel, BorderLayout.EAST);
	}

	private void setupGroupCheck() {
		groupedCheck = new JCheckBox("Group results", searcher.isGrouped());
		northWestPanel.add(groupedCheck);
		// Toggling switches the searcher's grouped filter, then a full refresh swaps between the
		// flat and grouped tables.
		groupedCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searcher.getGroupedFilter().setSearchValue(groupedCheck.isSelected());
				refresh();
			}
		});
	}
	
	
	private void setupTree() {
		treePanel = new StockGroupTreePanel(((ObjectManagerI)GuiApp.getAppComplex().getApplicationContext()).getObjectManager());
		// Bound by method name, like the date handler.
		treePanel.objectSelected.connect(this, "gotTreeObjectSelected");
		splitter.setLeftComponent(treePanel);		
	}
	

	private void setupTable() {
		// The model is built from the query field, which the refresh at the end of setup replaces
		// through updateQuery.
		tableModel = new StockUsageTableModel(query, "stock_item.ID", StockUsageReportQuery.dbColumns, StockUsageReportQuery.displayColumns, GuiApp.getAppComplex().getApplicationContext());
		// Only UsageCost gets a total, which the model wraps as a Price.
		tableModel.addTotalColumn("UsageCost");
		table = new QueryTable(tableModel);
		NorvaVexAdminGuiUtils.getInstance().standardTableSetup(table);
		table.setCellRendererForAll(new StockUsageCellRenderer());
		tablePanel.add(table.getScroller(), BorderLayout.CENTER);
		splitter.setDividerLocation(160);
	}

	public JTable getActiveTable() {
		// The searcher's grouped flag decides which table is shown; the grouped table stays null
		// until the first grouped updateQuery.
		return ((searcher.isGrouped()) ? groupedTable : table);
	}
	
	private GroupedTable getNewGroupedTable() {
		// Each call makes a new grouped model and table that wrap the flat table's model, so the
		// flat model must be loaded first.
		GroupedTableModel model = new PriceGroupedTableModel((AbstractTableModel)table.getModel(), "Group",
				new String[] { StockUsageReportQuery.DISPLAYLABEL_COST });
		groupedTable = new GroupedTable(model);
		NorvaVexAdminGuiUtils.getInstance().standardTableSetup(groupedTable);
		groupedTable.setCellRendererForAll(new StockUsageGroupedCellRenderer());
		return groupedTable;		
	}
	
	private StockGroup getCurrentStockGroup() {
		Object obj = treePanel.getSelectedObject();
		// Any selection that is not a StockGroup, including no selection, yields null.
		return(obj instanceof StockGroup) ? (StockGroup)obj : null;
	}

	private StockArea getCurrentStockArea() {
		Object obj = areasCombo.getSelectedItem();
		return(obj instanceof StockArea) ? (StockArea)obj : null;
	}
	
	public void updateQuery(StockGroup group, StockArea area, Date start, Date end) {
		searcher.getGroupFilter().setSearchValue(group);
		searcher.getAreaFilter().setSearchValue(area);
		searcher.getDateRangeFilter().setStart(start);
		searcher.getDateRangeFilter().setEnd(end);
		query = searcher.getQuery();
		tableModel.setQuery(query);
		table.updateModel();
		table.revalidate();
		// Both scrollers are removed before the one for the current mode is added, so toggling
		// grouping never leaves two tables in the centre slot.
		tablePanel.remove(table.getScroller());
		if (groupedTable!=null) {
			tablePanel.remove(groupedTable.getScroller());
		}
		if (searcher.isGrouped()) {
			tablePanel.add(getNewGroupedTable().getScroller(), BorderLayout.CENTER);
		} else {
			tablePanel.add(table.getScroller(), BorderLayout.CENTER);
		}
		// Totals are rebuilt after the swap because they follow the active table's column model.
		setupTotalsPanel();
		tablePanel.revalidate();
		tablePanel.repaint();		
	}
	
    public boolean supportsRefresh() {
		return true;
	}
	
	public void doRefreshAction() {
		refresh();
	}

	public void refresh() {
		updatesAllowed = false;
		// The flag must be restored before this early return, or the combo and tree listeners
		// would stay blocked.
		if (treePanel==null) { 
			updatesAllowed = true;
			return;
		} // didn't get round to setting it up yet
        // The tree and combo are reloaded, then given back their previous selections.
        Object selGroup = treePanel.getSelectedObject();
        treePanel.refresh();
        treePanel.getTree().setSelectedObject(selGroup);
        Object comboSelected = areasCombo.getSelectedItem();
        areasCombo.setModel(new DefaultComboBoxModel(StockArea.getStockAreas().toArray())); 
        areasCombo.insertItemAt("(All)",0);
        // (All) is selected first as the fallback before the previous item is reselected.
        areasCombo.setSelectedIndex(0);
        areasCombo.setSelectedItem(comboSelected);
        
		boolean groupResults = searcher.isGrouped();
		// Selection is captured by ID and row before the reload, since updateQuery replaces the
		// grouped table and reloads the rows.
		Long selectedID = NorvaVexAdminGuiUtils.getInstance().getSelectedID(table, groupResults ? groupedTable : null);
		int selectedTableRow = NorvaVexAdminGuiUtils.getInstance().getSelectedTableRow(table, groupResults ? groupedTable : null);
        updateQuery(getCurrentStockGroup(), getCurrentStockArea(), datePanel.getStartDate(), datePanel.getEndDate());
		
//		Re-select row AFTER table model has been updated
		NorvaVexAdminGuiUtils.getInstance().selectIfPossible(table, groupResults ? groupedTable : null, selectedID, selectedTableRow);
		updatesAllowed = true;
	}

	public boolean supportsSearch() {
		return true;
	}

	public void doSearchAction() {
		StockItemSearchPanel searchPanel = new StockItemSearchPanel();
		Long id = SearchDialog.search(GuiApp.getAppComplex().getApplicationFrame().getFrame(), searchPanel,
				"Find Stock Item...");
		if (id != null) {
			treePanel.getTree().setSelectedObject(null); // deselect any group
			// The row is looked up in the flat model; -1 means the item is not in the current
			// results.
			int originalRow = table.getQueryTableModel().getRow(id);
			if (originalRow == -1) {
				JOptionPane.showMessageDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(),
						"This report does not contain the requested item. ", "Can't find item",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				int tableRow;
				JScrollPane scrollerToUse;
				JTable tableToUse;
				if (searcher.isGrouped()) {
					// In grouped mode the flat row index is converted to its position among the
					// group title and total rows.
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
				tableToUse.revalidate();
				tableToUse.repaint();
			}
		}
	}
	
	void gotDatesChanged(Date newStartDate, Date newEndDate) {
		// Ignored until the date panel field has been set.
		if (datePanel != null) {
			updateQuery(getCurrentStockGroup(), getCurrentStockArea(), newStartDate, newEndDate);
		}
	}
	
	public boolean supportsPrint() {
		return true;
	}

	public void doPrintAction() {
		// Prints whichever table is showing, with the date range in the title and the chosen group
		// and area, when set, passed as the second text.
		JTable tableToPrint = getActiveTable();
		StockArea area = getCurrentStockArea();
		StockGroup group = getCurrentStockGroup();		
		String groupString =  ((group!=null) ? " Group: " + group.toString() : "");
		String areaString =  ((area!=null) ? " Area: " + area.toString() : "");
		DateDMY startDate = new DateDMY(datePanel.getSQLStartDate());
		DateDMY endDate = new DateDMY(datePanel.getSQLEndDate());
		String title = "Stock Usage (from " + startDate + " to " + endDate + ")";
		Printing.printJTableReport(tableToPrint, title, groupString + areaString, 8,null);
	}

	void gotTreeObjectSelected(Object obj) {
		// Ignored while refresh reselects the tree; any selection that is not a group clears the
		// group filter.
		if (updatesAllowed) {
			StockGroup group = null;
			if (obj instanceof StockGroup) {
				group = (StockGroup)obj;
			}		
			updateQuery(group, getCurrentStockArea(), datePanel.getStartDate(), datePanel.getEndDate());
		}
	}	
	
	public StockUsageReportSearcher getSearcher() { 
		return searcher;
	}
}
