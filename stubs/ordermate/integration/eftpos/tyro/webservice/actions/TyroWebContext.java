// Stand-in for the connection settings of a Tyro EFTPOS terminal (the Tyro service is not part of this project).
package ordermate.integration.eftpos.tyro.webservice.actions;

import ordermate.database.hardware.eftpos.EftposRequest;
import ordermate.integration.eftpos.manager.EftposToolkit;

public class TyroWebContext {

    private final EftposToolkit toolkit;
    private final String address;

    public TyroWebContext(EftposToolkit toolkit, EftposRequest request, String address, String merchantId,
            String terminalId, String integrationKey, boolean testing) {
        this.toolkit = toolkit;
        this.address = address;
    }

    public EftposToolkit getToolkit() {
        return toolkit;
    }

    public String getAddress() {
        return address;
    }
}
