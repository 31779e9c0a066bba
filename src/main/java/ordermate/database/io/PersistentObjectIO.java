package ordermate.database.io;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes an object's bean properties as XML and reads them back (java.beans long-term persistence).
 */
public class PersistentObjectIO<T> {

    public void writeOut(T object, OutputStream out) {
        XMLEncoder encoder = new XMLEncoder(out);
        encoder.writeObject(object);
        encoder.flush();
        encoder.close();
    }

    /** The object read from {@code in}; runtime exceptions for input that is not such XML. */
    @SuppressWarnings("unchecked")
    public T readIn(InputStream in) {
        XMLDecoder decoder = new XMLDecoder(in, null, e -> {
            throw new IllegalArgumentException("Not a readable object file", e);
        });
        try {
            return (T) decoder.readObject();
        } finally {
            decoder.close();
        }
    }
}
