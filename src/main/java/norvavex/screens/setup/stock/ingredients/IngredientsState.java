/*
 * Builds the "Ingredients" setup screen as a composite state with two tabs, one for unit
 * ingredient usage and one for option ingredient usage.
 */
package norvavex.screens.setup.stock.ingredients;

import au.com.ordermate.application.ApplicationContext;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.setup.stock.options.OptionsUsageState;
import norvavex.screens.setup.stock.units.UnitsUsageState;

public class IngredientsState extends CompositeGuiState
{
    public IngredientsState(ApplicationContext cxt) {
        super("Ingredients" ,null,"View the setup state for item and option ingredients");
        addTabbedSubState(new UnitsUsageState());
        addTabbedSubState(new OptionsUsageState());
    }
}
