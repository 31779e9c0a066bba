/*
 * Panel for picking inventory options for a contest, grouping each option under its option group
 * and showing a prompt that names the contest being edited.
 */
package norvavex.screens.maintenance.advanced.contest;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.contest.Contest;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;

public class ContestOptionAddRemovePanel extends ParentChildAddRemovePanel<Contest, InventoryOptionGroup, InventoryOption> {

	ContestOptionAddRemovePanel() {
		super(InventoryOption.Properties.OPTION_GROUP);
	}

	@Override
	protected String getSummaryText() {
		return "";
	}

	@Override
	protected String getUnitText() {
		// An edited contest must be set before this is called.
		return "You can add Options for " + getEditedObject().getName();
	}

}
