package ordermate.integration.paypal;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;

import ordermate.OrderMate;

/** Turns the PayPal message objects (addresses) into the XML text stored with a location, and back. */
public class PayPalTool {

    private static final XmlMapper XML = new XmlMapper();

    static {
        XML.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public String marshal(Object value) {
        try {
            return XML.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot write " + value, e);
        }
    }

    /** The object read from the XML text; null when there is no text or it cannot be read. */
    public Object unmarshal(String xml, Class<?> type) {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        try {
            return XML.readValue(xml, type);
        } catch (IOException e) {
            OrderMate.LOG.warn("Unreadable " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
