// Stand-in for the Linkly Cloud EFTPOS pairing dialog: the Linkly Cloud service is not reachable
// here, so the terminal is not paired and the user is told.
package ordermate.integration.eftpos.linklycloud;

import au.com.ordermate.gui.GuiHandler;

import ordermate.database.hardware.physical.VirtualEftpos;

public class LinklyCloudEftposPairingScreen {

    public LinklyCloudEftposPairingScreen(GuiHandler gui, VirtualEftpos eftpos) {
        gui.displayOkDialog("Pair Terminal", eftpos.getLabel() + " was not paired: no connection to the Linkly Cloud service.");
    }
}
