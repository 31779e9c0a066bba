// Stand-in for the cloud (online ordering / vouchers) requirements service: the service is not
// reachable from here, so look-ups fail with "not connected" and posts answer 503. Reading and
// writing the requirement XML is local and works.
package ordermate.integration.cloudback;

import java.io.IOException;

import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.sun.jersey.api.client.ClientResponse;

import au.com.ordermate.xmlintegration.omni.OmniBackRequirements;
import au.com.ordermate.xmlintegration.omni.OmniBackRequirementsType;

import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.integration.webservice.NotConnectedResponse;

public class CloudIntegrationUtil {

    private static final XmlMapper XML = new XmlMapper();

    public static OmniBackRequirements getRequirementTypes(CloudBackConfig config, long storeId) throws IOException {
        throw new IOException("Not connected to the " + config.getCloudServerType() + " cloud service");
    }

    public static OmniBackRequirements getRequirementsForType(CloudBackConfig config, long storeId,
            OmniBackRequirementsType type) {
        throw new IllegalStateException("Not connected to the " + config.getCloudServerType() + " cloud service");
    }

    public static ClientResponse postRequirements(CloudBackConfig config, long storeId, OmniBackRequirements reqs) {
        return new NotConnectedResponse("the " + config.getCloudServerType() + " cloud service");
    }

    public static OmniBackRequirements parseRequirements(String xml) {
        try {
            return XML.readValue(xml, OmniBackRequirements.class);
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable requirements: " + e.getMessage(), e);
        }
    }

    public static String marshal(OmniBackRequirements reqs) {
        try {
            return XML.writeValueAsString(reqs);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
