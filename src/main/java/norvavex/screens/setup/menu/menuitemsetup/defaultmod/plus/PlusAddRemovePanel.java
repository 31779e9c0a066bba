/*
 * Add/remove panel for default plusses, grouped by add group. Unlike the option panel, its summary
 * shows only the item's price, and its heading uses the edited object's string form.
 */
package norvavex.screens.setup.menu.menuitemsetup.defaultmod.plus;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.ItemSummary;

class PlusAddRemovePanel extends ParentChildAddRemovePanel< ItemSummary, InventoryAddGroup, InventoryAdd > {

    PlusAddRemovePanel() {
        super( InventoryAdd.Properties.ADD_GROUP );
    }

    @Override
    protected String getSummaryText() {
        return "Price : " + getEditedObject().getPrice();
    }

    @Override
    protected String getUnitText() {
        return "Use this panel to add and remove menu Plus Groups for " + getEditedObject();
    }

}
