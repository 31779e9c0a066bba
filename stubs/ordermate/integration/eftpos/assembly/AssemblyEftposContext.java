// Stand-in for the Assembly Payments EFTPOS connection state: an unpaired library client.
package ordermate.integration.eftpos.assembly;

import com.assemblypayments.spi.Spi;

import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.integration.eftpos.manager.EftposToolkit;

public class AssemblyEftposContext {

    private final EftposToolkit toolkit;
    private final VirtualEftpos eftpos;
    private final Spi spi = new Spi();

    AssemblyEftposContext(EftposToolkit toolkit, VirtualEftpos eftpos) {
        this.toolkit = toolkit;
        this.eftpos = eftpos;
    }

    public EftposToolkit getToolkit() {
        return toolkit;
    }

    public Spi getAssemblyEftposSpi() {
        return spi;
    }
}
