// Stand-in for the cloud menu service integration ("HumpBack"): gives its locally stored
// connection settings and a resource under the configured address; the service itself is not
// part of this project.
package ordermate.integration.humpy;

import com.sun.jersey.api.client.WebResource;

import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.database.integration.cloudback.CloudServerType;
import ordermate.integration.webservice.RestHelper;

public class HumpBackIntegration {

    public static CloudBackConfig getHumpBackConfig() {
        return CloudBackConfig.getCloudBackConfig(CloudServerType.Hive);
    }

    public static WebResource getHumpySyncWebResource(String path) {
        String base = getHumpBackConfig().getWebConfig().getUrl();
        return new RestHelper().getResource(base.endsWith("/") ? base + path : base + "/" + path);
    }
}
