// Stand-in for the Smartpay EFTPOS pairing dialog: the Smartpay service is not reachable here, so
// the terminal is not paired and the user is told.
package ordermate.integration.eftpos.smartpay.pairing;

import au.com.ordermate.gui.GuiHandler;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.VirtualEftpos;

public class SmartpayEftposPairingScreen {

    public SmartpayEftposPairingScreen(GuiHandler gui, VirtualEftpos eftpos, Terminal terminal) {
        gui.displayOkDialog("Pair Terminal", eftpos.getLabel() + " was not paired with " + terminal
                + ": no connection to the Smartpay service.");
    }
}
