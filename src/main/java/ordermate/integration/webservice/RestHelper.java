package ordermate.integration.webservice;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;

/** Builds web service resources for addresses set in the integration settings. */
public class RestHelper {

    private final Client client = Client.create();

    public WebResource getResource(String url) {
        return client.resource(url);
    }

    /** A resource whose requests give up after the connect and read timeouts (milliseconds). */
    public WebResource getResource(String url, Integer connectTimeout, Integer readTimeout) {
        Client timed = Client.create();
        timed.setConnectTimeout(connectTimeout);
        timed.setReadTimeout(readTimeout);
        return timed.resource(url);
    }

    public WebResource addParameter(WebResource resource, String name, String value) {
        return resource.queryParam(name, value);
    }
}
