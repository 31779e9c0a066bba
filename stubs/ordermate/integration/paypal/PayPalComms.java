// Stand-in for the PayPal onboarding request ("request to take payments"): the service cannot be
// reached, which the user is told.
package ordermate.integration.paypal;

import javax.swing.JOptionPane;

import ordermate.database.integration.webpayment.WebPaymentIntegration;

public class PayPalComms {

    public PayPalComms(WebPaymentIntegration integration) {
    }

    public void doRequestToTakePayments() {
        JOptionPane.showMessageDialog(null, "Not connected to PayPal; the request was not sent.", "PayPal",
                JOptionPane.WARNING_MESSAGE);
    }
}
