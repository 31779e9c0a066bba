// Stand-in for the online ordering services (menu sync with the online ordering providers): none
// is connected here, so no online ordering is enabled and a sync is refused.
package ordermate.integration.onlinesales;

import au.com.ordermate.gui.GuiHandler;

import ordermate.OrderMate;

public class OnlineOrderIntegrator {

    private static final OnlineOrderIntegrator INSTANCE = new OnlineOrderIntegrator();

    public static OnlineOrderIntegrator getInstance() {
        return INSTANCE;
    }

    public boolean isHungryHungryIntegrationEnabled() {
        return false;
    }

    public boolean isThirdPartyOnlineOrderingEnabled() {
        return false;
    }

    public boolean hasRecentHungryHungryOrder() {
        return false;
    }

    public boolean isRevisionChanged() {
        return false;
    }

    /** null: no menu sync is counting down. */
    public Long timeLeft() {
        return null;
    }

    public boolean shouldWarnForHHMenuImport() {
        return false;
    }

    public void browseHHMenuImportURL() {
        OrderMate.LOG.warn("No online ordering menu import page: the online ordering service is not connected");
    }

    public void updateRevisionCount() {
    }

    public void syncThirdPartyOnlineMenu(GuiHandler gui, boolean menu, boolean tables, boolean site) {
        gui.displayOkDialog("Online Menu Sync", "Not connected to the online ordering service; nothing was sent.");
    }
}
