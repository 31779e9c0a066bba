package au.com.ordermate.integration.jaxb.exceptions;

/** An export found nothing to write. */
public class NoContentException extends Exception {

    public NoContentException(String message) {
        super(message);
    }
}
