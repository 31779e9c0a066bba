/*
 * Groups the price level setup tab and the loyalty tab under one Price Levels state gated by the
 * view price levels permission, with setup shown first and loyalty second.
 */
package norvavex.screens.setup.menu.pricelevels;

import norvavex.adminkit.state.CompositeGuiState;

import ordermate.database.users.AllPermissions;

public class PriceLevelsState extends CompositeGuiState {

    public PriceLevelsState() {
        super("Price Levels", AllPermissions.VIEW_PRICE_LEVELS,
                "View, create and modify price levels.");
        
        addTabbedSubState(new PriceLevelsSetupState());
        addTabbedSubState(new PriceLevelsLoyaltyState());

    }

}
