/*
 * Panel for picking inventory items to attach to a contest, sorting the items under their menu
 * groups and showing a prompt that names the contest being edited; ContestItemEntityEditor creates
 * it.
 */
package norvavex.screens.maintenance.advanced.contest;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;

public class ContestItemAddRemovePanel extends ParentChildAddRemovePanel<Contest, InventoryGroup, InventoryItem> {

	ContestItemAddRemovePanel() {
		super(InventoryItem.Properties.MENU_GROUP);
	}

	@Override
	protected String getSummaryText() {
		return "";
	}

	@Override
	public void setEditedObject(Contest newObject) {
		super.setEditedObject(newObject);
	}

	@Override
	protected String getUnitText() {
		// An edited contest must be set before this is called, or getName is called on null.
		return "You can add Items for " + getEditedObject().getName();
	}

}
