// Stand-in for the Assembly Payments EFTPOS pairing dialog: no pairing is possible here, which it shows.
package ordermate.integration.eftpos.assembly.pairing;

import ordermate.integration.eftpos.assembly.AssemblyEftposContext;

public class AssemblyEftposPairingScreen {

    private final AssemblyEftposContext context;

    public AssemblyEftposPairingScreen(AssemblyEftposContext context) {
        this.context = context;
    }

    public void initialize() {
        context.getToolkit().getGuiHandler().displayOkDialog("Pair Terminal",
                "Not paired: the terminal status is " + context.getAssemblyEftposSpi().getCurrentStatus() + ".");
    }
}
