/*
 * Editor for the item units on a contest; the contest setup table uses it for its Items column.
 * The pool is all publicly accessible item units minus those already on the contest. Saving
 * replaces the contest's units with the chosen list.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.Collection;
import java.util.List;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemoveEditor;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemUnit;

public class ContestItemUnitEntityEditor extends ParentChildAddRemoveEditor<Contest, InventoryGroup, InventoryItemUnit> {

	@Override
	protected ParentChildAddRemovePanel<Contest, InventoryGroup, InventoryItemUnit> createAddRemovePanel() {
		return new ContestItemUnitAddRemovePanel();
	}

	@Override
	// Item units are not reached through a single parent property
	protected PropertiedObject.Property<InventoryGroup> getParentProperty() {
		// Grouping for units comes instead from the two-step accessor built in
		// ContestItemUnitAddRemovePanel.
		return null;
	}

	@Override
	protected Collection<? extends InventoryItemUnit> extractOriginalList(Contest theObject) {
		return theObject.getItemUnits();
	}

	@Override
	protected List<? extends InventoryItemUnit> getPool(Contest theObject) {
		// This list is changed in place below, so it must be modifiable. Each removal drops one
		// matching unit, and a contest unit that is absent from this list is ignored.
		List<InventoryItemUnit> availableItemUnits = InventoryItemUnit.getPubliclyAccessibleInventoryItemUnits();
		List<InventoryItemUnit> originalList = theObject.getItemUnits();
		for (InventoryItemUnit itemUnit : originalList) {
			availableItemUnits.remove(itemUnit);
		}
		return availableItemUnits;
	}

	@Override
	protected void saveUpdatedList(List<InventoryItemUnit> currentItemUnits, List<InventoryItemUnit> theOriginalList) {
		getObject().setItemUnits(currentItemUnits);
	}

}
