package norvavex.screens.setup.stock.options;

import au.com.ordermate.application.ApplicationContext;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.StringUtils;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.table.QueryTable;
import norvavex.screens.ObjectManagerI;

import ordermate.database.config.MeasureUnit;
import ordermate.database.config.MeasureUnitHelper;
import ordermate.database.config.Quantity;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.stock.StockGroup;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A table showing all the options in the system and what stock items they use.
 */
public class OptionsUsageTable extends QueryTable implements OptionsUsageTableInterface {
	
	/** Emitted when items are added inside this table (for example, from auto-link options) */
	public final Signal itemsAdded = Signals.createSignal();

	private ApplicationContext context;

	/**
	 * Creates a new instance of OptionsUsageTable
	 */
	public OptionsUsageTable(OptionsUsageTableModel model, ApplicationContext appContext) {
		super(model);
		this.context = appContext;
		
		// The popup menu is attached before the renderer is installed; the menu acts on whatever
		// row the right-click selects.
		OptionsUsageTable.addPopupMenuToTable(this, context);
		
		// One renderer serves every column and the String default, so every cell is coloured from
		// the row's cost and profit flags.
		StockLinkableQueryTableCellRenderer renderer = new StockLinkableQueryTableCellRenderer();
		setCellRendererForAll(renderer);
		setDefaultRenderer(String.class, renderer);
	}

	/**
	 * Convenience method to add the popup menu to a table.
	 * 
	 * @param tableInterface table to add the menu to
	 * @param appContext application context used to get object manager
	 */
	public static void addPopupMenuToTable(OptionsUsageTableInterface tableInterface, ApplicationContext appContext) {
		JTable table = tableInterface.getJTable();
		
		JPopupMenu autoCreateStockMenu = new JPopupMenu();
		
		JMenuItem autoCreateItem = new JMenuItem("Auto-link stock");
		JMenuItem autoCreateAllItem = new JMenuItem("Auto-link all visible");
		
		InnerMenuListener menuListener = new InnerMenuListener(tableInterface, autoCreateItem, autoCreateAllItem, appContext);
		
		autoCreateItem.addActionListener(menuListener);
		autoCreateAllItem.addActionListener(menuListener);

		autoCreateStockMenu.add(autoCreateItem);
		autoCreateStockMenu.add(autoCreateAllItem);
		
		table.addMouseListener(new TableRightClickListener(table, autoCreateStockMenu));
	}
	
	public void updateModel() {
		updateModel(true);
	}
	
	/**
	 * Update, making sure first row is selected
	 */
	public void updateModel(boolean selectFirstRow) {
		super.updateModel();
		if (selectFirstRow) {
			// Row 0 is selected only when the table has at least one row.
			int rowToSet = 0;
			if (getRowCount() > rowToSet) {
				int currentRow = getSelectedRow();
				if (currentRow != rowToSet) {
					setRowSelectionInterval(rowToSet, rowToSet);
				}else {
					// The row is already selected, so setting it again would fire no selection
					// change; emitting here makes listeners still hear about the refreshed object.
					objectSelected.emit(new Long(getSelectedObjectID()));
				}
			}else {
				// An empty table emits null so listeners clear whatever they were showing.
				objectSelected.emit(null);
			}
		}
	}
	
	/** Get the model cast properly. */
	public OptionsUsageTableModel getOptionsUsageModel() {
		return (OptionsUsageTableModel) getModel();
	}
	
	/** Gets the selected option. */
	public InventoryOption getCurrentOption() {
		return getObjectForID(getSelectedObjectID());
	}
	
	/** Gets all the visible options */
	public List<InventoryOption> getCurrentlyVisibleOptions() {
		OptionsUsageTableModel tableModel = getOptionsUsageModel();
		int numRows = tableModel.getRowCount();
		List<InventoryOption> retval = new ArrayList<InventoryOption>(numRows);
		for (int i = 0; i < numRows; i++) {
			// Rows are read straight from the model index, so the list follows model order and may
			// hold nulls for IDs that resolve to no option.
			Long id = tableModel.getID(i);
			retval.add(getObjectForID(id));
		}
		return retval;
	}
	
	/** Gets the option group name of the selected row. */
	public String getCurrentOptionGroupName() {
		OptionsUsageTableModel tableModel = getOptionsUsageModel();
		// Column 0 of the model holds the option group name; this assumes a row is selected.
		String groupName = (String) tableModel.getValueAt(getSelectedRow(), 0);
		return groupName;
	}

	/** Gets all the visible option group names */
	public List<String> getCurrentlyVisibleOptionGroupNames() {
		OptionsUsageTableModel tableModel = getOptionsUsageModel();
		int numRows = tableModel.getRowCount();
		List<String> retval = new ArrayList<String>(numRows);
		for (int i = 0; i < numRows; i++) {
			String groupName = (String) tableModel.getValueAt(i, 0);
			retval.add(groupName);
		}
		return retval;
	}
	
	/** Get the option referenced by a particular ID, or null if ID is invalid */
	public static InventoryOption getObjectForID(Long selID) {
		InventoryOption option = null;
		// Null or negative IDs give null without a lookup.
		if (selID != null && selID >= 0) {
			option = InventoryOption.getOptionByID(selID);
		}
		return option;
	}

	/** Get the option referenced by a particular row, or null if ID is invalid. */
	public InventoryOption getObjectForRow(int row) {
		return getObjectForID(getOptionsUsageModel().getID(row));
	}

	private static StockGroup getStockGroupForMenuOptionGroupName(String optionGroup, ApplicationContext context) {
		StockGroup group = null;
		
		String groupName = optionGroup;
		// The name is cleaned for SQL before both the lookup and the label of a new group, so a
		// created group carries the cleaned text.
		groupName = StringUtils.cleanStringForSQL(groupName);
		// TODO fuzzy match this?
		group = StockGroup.getStockGroupForName(groupName);
		// A missing stock group is created and saved here, so this method never returns null
		// through this path.
		if (group == null) {
			// no existing stock group, so associate one with it.
			group = new StockGroup();
			group.setLabel(groupName);
			group.save();
		}
		
		return group;		
	}
	
	/** What happens when we use auto-create menu item */
	private static class InnerMenuListener implements ActionListener {
		private JMenuItem autoCreateItem;
		private JMenuItem autoCreateAllItem;
		private OptionsUsageTableInterface table;
		private ObjectManager manager;
		private ApplicationContext appContext;
		
		public InnerMenuListener(OptionsUsageTableInterface theTable, 
								 JMenuItem autoCreateMenuItem, 
								 JMenuItem autoCreateAllMenuItem, 
								 ApplicationContext theAppContext) {
			this.appContext = theAppContext;
			this.autoCreateItem = autoCreateMenuItem;
			this.autoCreateAllItem = autoCreateAllMenuItem;
			this.table = theTable;
			manager = ((ObjectManagerI)appContext).getObjectManager();
		}
		
		public void actionPerformed(ActionEvent e) {
			// Both defaults take the first entry, so at least one supplier and one top-level stock
			// group must exist or get(0) throws.
			StockSupplier defaultSupplier = StockSupplier.getSuppliers().get(0);
			StockGroup defaultStockGroup = StockGroup.getTopLevelStockGroups().get(0);
			if (e.getSource() == autoCreateItem) {
				InventoryOption currentOption = table.getCurrentOption();
				String currentOptionGroup = table.getCurrentOptionGroupName();
				// An option that already uses stock is left alone; nothing is relinked.
				if (currentOption.getStockUsage().isEmpty()) {
					linkStockItemForOption(currentOption, manager, defaultSupplier, 
							currentOptionGroup, defaultStockGroup, appContext);
					table.onItemsAdded();
				} 			
			} else if (e.getSource() == autoCreateAllItem) {
				// The bulk run goes through a progress dialog; its totals come from the task
				// below.
				Dialogs.showProgressDialog(new AutoCreateItemsTask());
			}
		}
		
		private class AutoCreateItemsTask extends AbstractTask {
			/**
			 * These lists are captured when the task is created, so the option list and group name
			 * list are index-aligned snapshots of the visible rows.
			 */
			List optionList = table.getCurrentlyVisibleOptions();
			List optionGroupNameList = table.getCurrentlyVisibleOptionGroupNames();
			StockSupplier defaultSupplier = StockSupplier.getSuppliers().get(0);
			StockGroup defaultStockGroup = StockGroup.getTopLevelStockGroups().get(0);

			public String getName() {
				return "Auto-creating stock items...";
			}
			
			public void performTask() throws Exception {
				for (int i = 0; i < optionList.size(); i++) {
					InventoryOption option = (InventoryOption) optionList.get(i);
					
					if (option != null && option.getStockUsage().isEmpty()) {
						String optionGroup = (String) optionGroupNameList.get(i);
						linkStockItemForOption(option, manager, 
								defaultSupplier, optionGroup, defaultStockGroup, appContext);
						// Progress is emitted only for options that were linked, so it can end
						// below getTotalSubTasks when some options already had stock.
						emitProgress();
					}
				}
				// Listeners are told once, after the whole loop, not per item.
				table.onItemsAdded();
			}

			public int getTotalSubTasks() {
				return optionList.size();
			}
		}
	}
	
	/** Selects the clicked row and shows the popup menu on a popup trigger */
	private static class TableRightClickListener extends MouseAdapter {
		private JTable table;
		private JPopupMenu menu;
		
		TableRightClickListener(JTable theTable, JPopupMenu theMenu) {
			table = theTable;
			menu = theMenu;
		}
		
		private void onRightClick(MouseEvent e) {
			// The row under the cursor is selected on every press and release, so the menu acts on
			// the clicked row.
			int row = table.rowAtPoint(new Point(e.getX(), e.getY())); // which row was clicked on?
			if (row >= 0 && row < table.getRowCount()) {
				table.setRowSelectionInterval(row,row); // select that row
			}
			
			// Both press and release are checked because platforms differ in which event is the
			// popup trigger.
			if (e.isPopupTrigger()) {
				menu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
			onRightClick(e);
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
			onRightClick(e);
		}
	}
	
	/**
	 * Automatically links this stock item for an option.
	 * 
	 * @param option option to link it for
	 * @param manager assumed to be properly created and not null
	 * @param defaultSupplier default supplier to use
	 * @param currentOptionGroup the current option group name
	 * @param appContext app context to use
	 * @return the stock item that was linked
	 */
	public static StockItem linkStockItemForOption(InventoryOption option, 
								  				   ObjectManager manager, 
								  				   StockSupplier defaultSupplier, 
								  				   String currentOptionGroup,
								  				   StockGroup defaultStockGroup,
								  				   ApplicationContext appContext) {
		// An existing stock item with the same cleaned label is reused, so options sharing a label
		// link to one stock item.
		String name = StringUtils.cleanStringForSQL(option.getLabel());
		StockItem stockItem = StockItem.getStockItemForName(name);
		if (stockItem == null) {
			StockGroup group = getStockGroupForMenuOptionGroupName(currentOptionGroup, appContext);
			
			// getStockGroupForMenuOptionGroupName creates a group when none matches, so this
			// fallback only applies if it still yields null.
			if (group == null) {
				group = defaultStockGroup;
			}
			stockItem = new StockItem();
			stockItem.setName(name);
			MeasureUnit units = MeasureUnitHelper.getMeasureUnit("units"); // TODO put this in a const class
			stockItem.setPurchaseQty(units, 1.0);
			stockItem.setIngredientMeasureUnit(units);
			stockItem.setStockGroup(group);
			stockItem.addSupplier(defaultSupplier);
			// The item is saved on its own and then through the object manager with the StockItem
			// template.
			stockItem.save(); 
			manager.saveObject(stockItem, manager.getTemplate(StockItem.class));	
		}
		// Usage is one of the item's ingredient unit; for a new item that is 1 of "units",
		// matching its purchase quantity.
		Quantity qty = new Quantity(stockItem.getIngredientMeasureUnit(), 1d, false);
		option.setStockUsage(stockItem, qty);
		option.saveChild();
		
		return stockItem;
	}

	/** Returns a flag indicating whether or not the cost is configured for this row */
	public boolean isRowCostConfigured(int row) {
		return getOptionsUsageModel().isRowCostConfigured(row);
	}

	/** Returns a flag indicating if the cost is not higher than the menu price. */
	public boolean isRowProfitable(int row) {
		return getOptionsUsageModel().isRowProfitable(row);
	}

	public JTable getJTable() {
		return this;
	}
	
	/** Emit itemsAdded signals */
	public void onItemsAdded() {
		itemsAdded.emit();
	}
}
