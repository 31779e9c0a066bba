package ordermate.startup;

import au.com.ordermate.gui.GuiHandler;

/**
 * Connects the server's CouponService.
 */
public class CouponRemoteStartupTask extends RemoteServiceStartupTask
{
    public CouponRemoteStartupTask(GuiHandler guiHandler)
    {
        super(guiHandler, "CouponService", "Coupons cannot be checked or redeemed.");
    }

    @Override
    public String getName()
    {
        return "Connecting coupon service";
    }
}
