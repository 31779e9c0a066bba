package ordermate.startup;

import au.com.ordermate.gui.GuiHandler;

/**
 * Connects the server's VoucherService.
 */
public class VoucherRMIStartupTask extends RemoteServiceStartupTask
{
    public VoucherRMIStartupTask(GuiHandler guiHandler)
    {
        super(guiHandler, "VoucherService", "Gift vouchers cannot be checked or redeemed.");
    }

    @Override
    public String getName()
    {
        return "Connecting voucher service";
    }
}
