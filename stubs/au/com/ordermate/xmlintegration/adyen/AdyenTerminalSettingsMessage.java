// Stand-in data: a message of the Adyen payment terminal/management protocol (the remote side is not part of this project).
package au.com.ordermate.xmlintegration.adyen;

public class AdyenTerminalSettingsMessage {

    public static class Signature {
        private String deviceName;

        public String getDeviceName() {
            return deviceName;
        }
    }

    public static class OPI {
        private String payAtTableURL;

        public String getPayAtTableURL() {
            return payAtTableURL;
        }
    }

    private AdyenGratuities[] gratuities;
    private AdyenSurcharge surcharge;
    private Signature signature = new Signature();
    private OPI opi = new OPI();

    public AdyenGratuities[] getGratuities() {
        return gratuities;
    }

    public void setGratuities(AdyenGratuities[] gratuities) {
        this.gratuities = gratuities;
    }

    public AdyenSurcharge getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(AdyenSurcharge surcharge) {
        this.surcharge = surcharge;
    }

    public Signature getSignature() {
        return signature;
    }

    public OPI getOPI() {
        return opi;
    }
}
