/*
 * Top-level "Items" screen state that holds the menu item setup screen and the price screen as
 * tabs, in that order.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.setup.menu.prices.PriceState;

public class InventoryItemState extends CompositeGuiState {

    public InventoryItemState() {
        super("Items", null, "Modify your menu items, pricing and specials.");
        addTabbedSubState(new MenuItemSetupState());
        addTabbedSubState(new PriceState());
    }
}
