package ordermate.database.integration.webpayment;

/** The web payment providers. */
public enum WebPaymentType {
    PayPal;
}
