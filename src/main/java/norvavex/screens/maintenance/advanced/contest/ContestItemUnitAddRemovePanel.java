/*
 * Panel for picking item units for a contest, grouping each unit under the menu group of the item
 * it belongs to.
 */
package norvavex.screens.maintenance.advanced.contest;

import au.com.ordermate.persistence.propertyaccessor.ChainPropertyAccessor;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;

public class ContestItemUnitAddRemovePanel extends ParentChildAddRemovePanel<Contest, InventoryGroup, InventoryItemUnit> {

	ContestItemUnitAddRemovePanel() {
		// The chain first reads the unit's item, then that item's menu group, so a unit of an item
		// in group G is shown under G.
		super((PropertyAccessor) new ChainPropertyAccessor(new PropertyAccessor[] {
				InventoryItemUnit.Properties.ITEM, InventoryItem.Properties.MENU_GROUP }));
	}

	@Override
	protected String getSummaryText() {
		return "";
	}

	@Override
	protected String getUnitText() {
		return "You can add Items for " + getEditedObject().getName();
	}

}
