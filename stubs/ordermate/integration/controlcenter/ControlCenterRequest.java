// Stand-in for the requests to the central user portal ("Control Center"), which is not part of
// this project: every request answers 503 (not connected) and no PIN is ever given.
package ordermate.integration.controlcenter;

import com.sun.jersey.api.client.ClientResponse;

import ordermate.integration.webservice.NotConnectedResponse;

public class ControlCenterRequest {

    private static final String SERVICE = "the user portal";

    public ClientResponse requestLinkStore(String email) {
        return new NotConnectedResponse(SERVICE);
    }

    public ClientResponse linkNewUser(String lastName, String email) {
        return new NotConnectedResponse(SERVICE);
    }

    public ClientResponse doLinkStore(String email, String pin) {
        return new NotConnectedResponse(SERVICE);
    }

    public ClientResponse requestForgotPassword(String email) {
        return new NotConnectedResponse(SERVICE);
    }

    /** null: a refused request carries no PIN. */
    public String getPin(ClientResponse response) {
        return null;
    }
}
