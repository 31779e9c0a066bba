// Stand-in for the Adyen payment terminal and management services: not connected, so requests
// get no answer (null / false) or fail with "not connected".
package ordermate.integration.eftpos.adyen;

import java.io.IOException;

import au.com.ordermate.xmlintegration.adyen.AdyenMessage;
import au.com.ordermate.xmlintegration.adyen.AdyenTerminalSettingsMessage;
import au.com.ordermate.xmlintegration.adyen.AdyenTerminalsMessage;

public class AdyenIntegrationProcessor {

    private static final AdyenIntegrationProcessor INSTANCE = new AdyenIntegrationProcessor();

    public static AdyenIntegrationProcessor getInstance() {
        return INSTANCE;
    }

    /** null: the terminal at the address does not answer. */
    public AdyenMessage doTransaction(AdyenMessage request, String address) {
        return null;
    }

    public AdyenTerminalsMessage getAllTerminals(String endpoint) {
        throw new IllegalStateException("Not connected to the Adyen management service (" + endpoint + ")");
    }

    public AdyenTerminalSettingsMessage getTerminalSettings(String endpoint) throws IOException {
        throw new IOException("Not connected to the Adyen management service (" + endpoint + ")");
    }

    public boolean patchTerminalSettings(AdyenTerminalSettingsMessage settings, String endpoint) {
        return false;
    }

    /** null: no default web user could be made by the payments service. */
    public String getDefaultUserPwdFromGreenBack() {
        return null;
    }
}
