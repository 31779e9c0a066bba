// Stand-in for an Assembly Payments EFTPOS terminal connection (the library is not available here).
package ordermate.integration.eftpos.assembly;

public class AssemblyEftpos {

    private final AssemblyEftposContext context;

    AssemblyEftpos(AssemblyEftposContext context) {
        this.context = context;
    }

    public AssemblyEftposContext getContext() {
        return context;
    }
}
