// Stand-in answer of the remote web services that are not part of this project: status 503
// (service unavailable) with a plain-text body naming the service.
package ordermate.integration.webservice;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.header.InBoundHeaders;

public class NotConnectedResponse extends ClientResponse {

    private final String message;

    public NotConnectedResponse(String service) {
        super(ClientResponse.Status.SERVICE_UNAVAILABLE.getStatusCode(), new InBoundHeaders(), null, null);
        this.message = "Not connected to " + service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getEntity(Class<T> type) {
        return String.class.equals(type) ? (T) message : null;
    }

    @Override
    public boolean hasEntity() {
        return true;
    }
}
