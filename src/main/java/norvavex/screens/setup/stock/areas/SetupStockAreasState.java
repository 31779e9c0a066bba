/*
 * Runs the stock areas setup screen: a filterable table of stock areas edited in place, with New
 * and Delete tied to their own permissions. Deletion first runs a validation task, which blocks
 * removing an area that a terminal or a menu group's decrement settings still use. The state
 * registers itself with its deferred save strategy. After a save, it makes sure each stock area
 * has item par level records and deletes the records that point at inactive areas.
 */
package norvavex.screens.setup.stock.areas;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.actions.NorvavexPermissableAction;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.strategy.StrategySaveCancelListener;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.OrderMate;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.misc.SystemProperty;
import ordermate.database.queries.inventory.InventoryGroupQueries;
import ordermate.database.stock.DecrementStockArea;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockItemParLevel;
import ordermate.database.stock.StockParLevel;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

public class SetupStockAreasState extends AbstractEditableTableState<StockArea> implements StrategySaveCancelListener {

	public SetupStockAreasState() {
		super("Stock Areas", AllPermissions.ACCESS_STOCK_AREAS_SCREEN, "View, create and modify stock areas");
		// The state listens to its own save strategy, so postSave() below runs after saves made
		// through that strategy.
		setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
		getSaveStrategy().addSaveCancelListener(this);
	}

	@Override
	protected TableStateCentralArea<StockArea> createCentralArea() {
		setFilterActive(true);
		ColumnFormat[] colFormat;
		// When the liquorfile setting is on, the two Scandata columns are added beside Name;
		// otherwise only Name is shown.
		if (SystemProperty.getInstance().isLiquorfileEnabled()) {
			colFormat = new ColumnFormat[] {
						new EditablePropertyColumnFormat("Name", StockArea.Properties.LABEL),
						new EditablePropertyColumnFormat("Scandata Exported?", StockArea.Properties.SCANDATA_EXPORTED),
						new EditablePropertyColumnFormat("Consolidated?", StockArea.Properties.SCANDATA_CONSOLIDATED),
				};
		} else {
			colFormat = new ColumnFormat[] {
						new EditablePropertyColumnFormat("Name", StockArea.Properties.LABEL),
				};
		}
		PersistentObjectTable<StockArea> centralArea = new PersistentObjectTable<StockArea>(getObjectList(), new ColumnTableFormat(colFormat));
		return centralArea;
	}

	@Override
	protected Class<StockArea> getDisplayingType() {
		return StockArea.class;
	}

	@Override
	protected ObjectEditor<StockArea> createObjectEditor() {
		return null;
	}

	@Override
	public String getTypeName() {
		return "Stock Area";
	}

	@Override
	public Action getNewAction() {
		// Creating an area needs ADD_STOCK_AREAS, which is separate from ACCESS_STOCK_AREAS_SCREEN
		// that gates the screen itself.
		NorvavexPermissableAction newAction =
				new NorvavexPermissableAction("New",
						AllPermissions.ADD_STOCK_AREAS,
						IconLoader.get("/norvavex/images/new.png"),
						"Create a new Stock Area") {
					@Override
					public void actionPerformed(ActionEvent e) {
						SetupStockAreasState.this.doNewAction();
					}
				};
		return newAction;
	}

	@Override
	public Action getDeleteAction() {
		// Follows the same pattern as New, using DELETE_STOCK_AREAS. The action delegates to the
		// overridden doDeleteAction(), so the usage checks always run first.
		NorvavexPermissableAction deleteAction = 
				new NorvavexPermissableAction("Delete", 
						AllPermissions.DELETE_STOCK_AREAS,
				IconLoader.get("/norvavex/images/delete_new.png"), "Delete a Stock Area") {
			@Override
			public void actionPerformed(ActionEvent e) {
				SetupStockAreasState.this.doDeleteAction();
			}
		};
		return deleteAction;
	};

	@Override
	public void doDeleteAction() {
		final StockArea area = getCentralArea().getSelectedObject();
		// With no row selected, there is nothing to check or delete.
		if (area == null) {
			return;
		}
		
		// The flag starts true, so an area with no references gets deleted. The anonymous task
		// clears it through this AtomicBoolean because it cannot assign to a local variable.
		final AtomicBoolean canDelete = new AtomicBoolean(true);
		Dialogs.showProgressDialog(new AbstractTask() {
			@Override
			protected int getTotalSubTasks() {
				return 0;
			}

			@Override
			protected void performTask() throws Exception {
				//check need for this as menu group default for decrement
				List<Terminal> terminals = Terminal.getAllTerminals();
				List<InventoryGroup> groups = InventoryGroupQueries.getAllGroups();
				// The first check looks for a terminal whose own stock area is this one. Each
				// check returns out of performTask at its first match, so only one reason is ever
				// reported.
				for (Terminal term : terminals) {
					if (area.equals(term.getStockArea())) {
						canDelete.set(false);
						Dialogs.showErrorDialog("Cannot delete area", "The terminal : " + term + " is configured to decrement from this stock area : " + area);
						return;
					}
				}
				// The second check looks for a DecrementStockArea entry on any menu group, and the
				// error names that entry's group and terminal.
				for (InventoryGroup group : groups) {
					for (DecrementStockArea decArea : group.getDecrementStockAreas()) {
						if (area.equals(decArea.getStockArea())) {
							canDelete.set(false);
							Dialogs.showErrorDialog("Cannot delete area", "The menu group :" 
									+ decArea.getInventoryGroup() 
									+ "\n is configured to decrement from this area on terminal : " + decArea.getTerminal());
							return;
						}
					}
				}
				// The third check covers every terminal and group pair, over the areas
				// getDecrementStockAreasForAllItems returns. For example, 3 terminals and 10
				// groups make 30 calls when nothing matches.
				for (Terminal term : terminals) {
					for (InventoryGroup group : groups) {
						for (StockArea decArea : group.getDecrementStockAreasForAllItems(term)) {
							if (area.equals(decArea)) {
								canDelete.set(false);
								Dialogs.showErrorDialog("Cannot delete area", "The menu group :" 
										+ group 
										+ "\n is configured with items to decrement from this area on terminal : " + term);
								return;
							}
						}
					}
				}
			}

			@Override
			public String getName() {
				return "Validating deletion of " + area.getLabel() + "...";
			}
		});
		// The flag is read after showProgressDialog returns. super.doDeleteAction() runs only when
		// none of the three checks cleared it.
		if (canDelete.get()) {
			super.doDeleteAction();
		}
	}

	@Override
	public void preSave() {
	}

	@Override
	public void preCancel() {
	}

	@Override
	public void postSave() {
		// Any exception here is logged and not passed up out of postSave().
		try {
			for (StockArea stockArea : StockArea.getStockAreas()) {
				ensureStockParLinksExistForLevel(stockArea);
			}
			
			ensureAllDeleteAreasRemovedFromParLevels();
		} catch (Exception ex) {
			OrderMate.LOG.error("Error ensuring StockItemParLevel are maintained.", ex);
		}
	}

	//Deletes every item par level that still references an inactive (deleted) stock area.
	private void ensureAllDeleteAreasRemovedFromParLevels() {
		// not().active(...) selects the areas that are not active, which are the ones a deletion
		// leaves behind.
		ObjectQuery deletedAreasQry = Query.select(StockArea.class).not().active(StockArea.class);
		List<StockArea> deletedAreas = PersistenceManager.getObjectList(StockArea.class, deletedAreasQry.toString());
		for (StockArea stockArea : deletedAreas) {
			ObjectQuery parLevelQry = Query.select(StockItemParLevel.class).equals(StockItemParLevel.Properties.STOCK_AREA, stockArea);
			List<StockItemParLevel> allStockItemsParLevels = PersistenceManager.getObjectList(StockItemParLevel.class, parLevelQry.toString());
			for (StockItemParLevel parLevel : allStockItemsParLevels) {
				parLevel.deleteChild();
			}
		}
	}

	//When the area has no item par levels yet, creates one for every active stock item and par level.
	private void ensureStockParLinksExistForLevel(StockArea stockArea) {
		// limit(1) makes this an existence test: one matching row is enough to skip the area. Only
		// areas with no par levels at all are filled, so an area with some links missing is left
		// as it is.
		ObjectQuery parLevelQry = Query.select(StockItemParLevel.class).equals(StockItemParLevel.Properties.STOCK_AREA, stockArea).limit(1);
		List<StockItemParLevel> parLevelsFound = PersistenceManager.getObjectList(StockItemParLevel.class, parLevelQry.toString());
		if (parLevelsFound.isEmpty()) {
			ObjectQuery allStockQry = Query.select(StockItem.class).active(StockItem.class);
			List<StockItem> allStockItems = PersistenceManager.getObjectList(StockItem.class, allStockQry.toString());
			List<StockParLevel> allParLevels = StockParLevel.getAllParLevels();
			// Creates one record for each pair of stock item and par level. For example, 4 active
			// items and 3 par levels give 12 new StockItemParLevel records for the area.
			for (StockItem stockItem : allStockItems) {
				for (StockParLevel parLevel : allParLevels) {
					StockItemParLevel itemParLevel = new StockItemParLevel();
					itemParLevel.setStockItem(stockItem);
					itemParLevel.setStockParLevel(parLevel);
					itemParLevel.setStockArea(stockArea);
					
					itemParLevel.saveChild();
				}
			}
		}
	}
}
