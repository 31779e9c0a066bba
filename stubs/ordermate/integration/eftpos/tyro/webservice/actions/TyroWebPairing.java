// Stand-in for pairing a Tyro EFTPOS terminal: the Tyro service cannot be reached, so the
// terminal is not paired and the user is told.
package ordermate.integration.eftpos.tyro.webservice.actions;

import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.VirtualEftpos;

public class TyroWebPairing {

    private final TyroWebContext context;
    private final VirtualEftpos eftpos;

    public TyroWebPairing(TyroWebContext context, VirtualEftpos eftpos, Terminal terminal) {
        this.context = context;
        this.eftpos = eftpos;
    }

    public void performPairing() {
        context.getToolkit().getGuiHandler().displayOkDialog("Pair Terminal",
                eftpos.getLabel() + " was not paired: no connection to the Tyro service at " + context.getAddress() + ".");
    }
}
