// Stand-in for the factory of Assembly Payments EFTPOS connections: keeps one unpaired context.
package ordermate.integration.eftpos.assembly;

import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.integration.eftpos.manager.EftposToolkit;

public class AssemblyEftposFactory {

    private static AssemblyEftposContext context;

    public static synchronized void dropContext() {
        context = null;
    }

    public static synchronized AssemblyEftpos getAssemblyEftpos(EftposToolkit toolkit, VirtualEftpos eftpos) {
        if (context == null) {
            context = new AssemblyEftposContext(toolkit, eftpos);
        }
        return new AssemblyEftpos(context);
    }
}
