package ordermate.startup;

import au.com.ordermate.gui.GuiHandler;

/**
 * Connects the server's LoyaltyService.
 */
public class SetupLoyaltyTask extends RemoteServiceStartupTask
{
    public SetupLoyaltyTask(GuiHandler guiHandler)
    {
        super(guiHandler, "LoyaltyService", "Loyalty points and rewards will not be available.");
    }

    @Override
    public String getName()
    {
        return "Setting up loyalty";
    }
}
