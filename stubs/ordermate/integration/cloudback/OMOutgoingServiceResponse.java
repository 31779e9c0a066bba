// Stand-in data: the answer of the cloud messaging (email) service, not part of this project.
package ordermate.integration.cloudback;

public class OMOutgoingServiceResponse {

    private final boolean successful;
    private final String message;

    public OMOutgoingServiceResponse(boolean successful, String message) {
        this.successful = successful;
        this.message = message;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
