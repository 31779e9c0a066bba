package ordermate.startup;

import au.com.ordermate.gui.GuiHandler;

/**
 * Connects the server's CouponService.
 */
public class CouponRemoteStartupTask extends RemoteServiceStartupTask
{
    /**
     * @param guiHandler not needed: a failure is reported to the user by the start-up loop
     */
    public CouponRemoteStartupTask(GuiHandler guiHandler)
    {
        super("CouponService", "Coupons cannot be checked or redeemed.");
    }

    @Override
    public String getName()
    {
        return "Connecting coupon service";
    }
}
