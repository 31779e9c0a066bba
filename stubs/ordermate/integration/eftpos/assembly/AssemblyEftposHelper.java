// Stand-in for the check before pairing an Assembly Payments EFTPOS terminal: the library is not
// available here, so the check fails and says so.
package ordermate.integration.eftpos.assembly;

import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.integration.eftpos.manager.EftposToolkit;

public class AssemblyEftposHelper {

    public boolean validate(EftposToolkit toolkit, VirtualEftpos eftpos) {
        toolkit.getGuiHandler().displayOkDialog("Cannot Pair Terminal",
                "Assembly Payments terminals cannot be paired from here: no EFTPOS connection is available.");
        return false;
    }
}
