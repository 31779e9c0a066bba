package ordermate.database.gui.configmanager;

import java.util.Arrays;
import java.util.List;

import ordermate.database.gui.GuiConfigSummary;

/**
 * Screen layout components of the WaiterMate terminals.
 */
public class WaiterMateGuiConfigManager extends GuiConfigManager {

    @Override
    protected List<GuiConfigSummary> getDefaultSummaries() {
        return Arrays.asList(
                new GuiConfigSummary(new ComponentKey("Menu Groups"), 3, 6),
                new GuiConfigSummary(new ComponentKey("Menu Items"), 5, 5),
                new GuiConfigSummary(new ComponentKey("Options"), 4, 4),
                new GuiConfigSummary(new ComponentKey("Plus/Minus"), 4, 4),
                new GuiConfigSummary(new ComponentKey("Tables"), 6, 8),
                new GuiConfigSummary(new ComponentKey("Quick Sale Navigation"), 1, 8));
    }
}
