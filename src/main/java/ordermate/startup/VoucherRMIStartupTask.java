package ordermate.startup;

import au.com.ordermate.gui.GuiHandler;

/**
 * Connects the server's VoucherService.
 */
public class VoucherRMIStartupTask extends RemoteServiceStartupTask
{
    /**
     * @param guiHandler not needed: a failure is reported to the user by the start-up loop
     */
    public VoucherRMIStartupTask(GuiHandler guiHandler)
    {
        super("VoucherService", "Gift vouchers cannot be checked or redeemed.");
    }

    @Override
    public String getName()
    {
        return "Connecting voucher service";
    }
}
