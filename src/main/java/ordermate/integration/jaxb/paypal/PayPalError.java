package ordermate.integration.jaxb.paypal;

/** The answer of the PayPal web payment service to a location request ("Success" or an error). */
public class PayPalError {

    private String message;
    private String developerMessage;

    public String getMessage() {
        return message;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }
}
