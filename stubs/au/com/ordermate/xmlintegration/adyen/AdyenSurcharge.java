// Stand-in data: a message of the Adyen payment terminal/management protocol (the remote side is not part of this project).
package au.com.ordermate.xmlintegration.adyen;

public class AdyenSurcharge {

    private AdyenSurchargeConfiguration[] configurations = new AdyenSurchargeConfiguration[0];
    private boolean askConfirmation;

    public AdyenSurchargeConfiguration[] getConfigurations() {
        return configurations;
    }

    public void setConfigurations(AdyenSurchargeConfiguration[] configurations) {
        this.configurations = configurations;
    }

    public void setAskConfirmation(boolean askConfirmation) {
        this.askConfirmation = askConfirmation;
    }
}
