/*
 * Editor that changes a contest's item list by moving inventory items between an available pool
 * and the contest's current items. The current list comes from the contest, and the pool is every
 * active item not already on the contest. On save, the chosen list is written back to the contest.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.Collection;
import java.util.List;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemoveEditor;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.queries.inventory.InventoryItemQueries;

public class ContestItemEntityEditor extends ParentChildAddRemoveEditor<Contest, InventoryGroup, InventoryItem> {

	@Override
	protected ParentChildAddRemovePanel<Contest, InventoryGroup, InventoryItem> createAddRemovePanel() {
		return new ContestItemAddRemovePanel();
	}

	@Override
	protected PropertiedObject.Property<InventoryGroup> getParentProperty() {
		return InventoryItem.Properties.MENU_GROUP;
	}

	@Override
	protected Collection<? extends InventoryItem> extractOriginalList(Contest theObject) {
		return theObject.getItems();
	}

	@Override
	protected List<? extends InventoryItem> getPool(Contest theObject) {
		// This list is narrowed in place below, so the query must return a modifiable list.
		// Example: active items A, B and C with the contest holding B gives a pool of A and C. A
		// contest item that is no longer active is not found, and remove leaves the pool
		// unchanged.
		List<InventoryItem> availableItems = InventoryItemQueries.getAllActiveInventoryItems();
		List<InventoryItem> originalList = theObject.getItems();
		for (InventoryItem item : originalList) {
			availableItems.remove(item);
		}
		return availableItems;
	}

	@Override
	protected void saveUpdatedList(List<InventoryItem> currentItems, List<InventoryItem> theOriginalList) {
		// The original list is not used, and the contest's items are replaced wholesale by the
		// current list.
		getObject().setItems(currentItems);
	}

}
