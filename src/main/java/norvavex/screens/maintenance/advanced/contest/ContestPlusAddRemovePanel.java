/*
 * Panel for picking pluses for a contest, grouping each plus under its add group and showing a
 * prompt with the edited contest's name.
 */
package norvavex.screens.maintenance.advanced.contest;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;

public class ContestPlusAddRemovePanel extends ParentChildAddRemovePanel<Contest, InventoryAddGroup, InventoryAdd> {

	ContestPlusAddRemovePanel() {
		super(InventoryAdd.Properties.ADD_GROUP);
	}

	@Override
	protected String getSummaryText() {
		return "";
	}

	@Override
	protected String getUnitText() {
		// An edited contest must be set before this is called.
		return "You can add Pluses for " + getEditedObject().getName();
	}

}
