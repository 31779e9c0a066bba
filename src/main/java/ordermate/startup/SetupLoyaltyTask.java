package ordermate.startup;

import au.com.ordermate.gui.GuiHandler;

/**
 * Connects the server's LoyaltyService.
 */
public class SetupLoyaltyTask extends RemoteServiceStartupTask
{
    /**
     * @param guiHandler not needed: a failure is reported to the user by the start-up loop
     */
    public SetupLoyaltyTask(GuiHandler guiHandler)
    {
        super("LoyaltyService", "Loyalty points and rewards will not be available.");
    }

    @Override
    public String getName()
    {
        return "Setting up loyalty";
    }
}
