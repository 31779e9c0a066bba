// Stand-in for the mx51 Spice EFTPOS bridge: not connected, so a ping gets no answer (null).
package ordermate.integration.eftpos.mx51;

import ordermate.integration.eftpos.mx51.response.SpicePingResponse;

public class SpiceIntegrationProcessor {

    public static SpicePingResponse performPing(String address, String port) {
        return null;
    }
}
