// Stand-in data: the ping answer of the mx51 Spice EFTPOS bridge.
package ordermate.integration.eftpos.mx51.response;

public class SpicePingResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}
