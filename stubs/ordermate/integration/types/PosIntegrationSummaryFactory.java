// Stand-in for the list of the site's cloud integrations (online ordering and voucher consumers),
// which comes from the cloud service: not connected, so the list cannot be fetched.
package ordermate.integration.types;

import java.io.IOException;
import java.util.List;

public class PosIntegrationSummaryFactory {

    public List<PosIntegrationSummary> getPosIntegrations() throws IOException {
        throw new IOException("Not connected to the cloud service; integrations cannot be listed");
    }
}
