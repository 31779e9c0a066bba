// Stand-in for the OAuth2 connection to an accounting web service: the service cannot be reached,
// so authorising, validating and listing tenants are refused and there is nothing to disconnect.
package ordermate.integration.oauth;

import ordermate.OrderMate;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class OAuth2Client {

    /** Emitted with the configuration and whether it is authorised; never emitted by this stand-in. */
    public final Signal<WebserviceIntegrationConfig, Boolean, ?, ?, ?> statusSignal =
            Signals.createSignal(WebserviceIntegrationConfig.class, "config", Boolean.class, "status");

    public boolean canDisconnect() {
        return false;
    }

    public void initiateAuthorization() {
        OrderMate.LOG.warn("Not authorised: the accounting web service cannot be reached");
    }

    public void initiateDisconnect() {
        OrderMate.LOG.warn("Nothing to disconnect: not connected");
    }

    public boolean validate() {
        return false;
    }

    public void initiateTenants() {
        OrderMate.LOG.warn("No tenants: the accounting web service cannot be reached");
    }
}
