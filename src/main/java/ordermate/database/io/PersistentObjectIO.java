package ordermate.database.io;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Props;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Writes an object's bean properties as XML and reads them back (java.beans long-term persistence).
 */
public class PersistentObjectIO<T> {

    /**
     * Also writes a persistent object's child lists, which have a getter only (a custom report's
     * columns, series, query parts and sub reports), as the items added to them.
     */
    private static final PersistenceDelegate CHILD_LISTS = new DefaultPersistenceDelegate() {
        @Override
        protected void initialize(Class<?> type, Object oldInstance, Object newInstance, Encoder out) {
            super.initialize(type, oldInstance, newInstance, out);
            Props props = PropsHelper.getProperties(type);
            if (oldInstance.getClass() != type || props == null) {
                return;
            }
            try {
                for (PropertyDescriptor p : Introspector.getBeanInfo(type).getPropertyDescriptors()) {
                    if (p.getWriteMethod() == null && List.class.equals(p.getPropertyType()) && props.hasProperty(p.getName())) {
                        out.writeExpression(new Expression(oldInstance, p.getReadMethod().getName(), new Object[0]));
                    }
                }
            } catch (IntrospectionException e) {
                out.getExceptionListener().exceptionThrown(e);
            }
        }
    };

    public void writeOut(T object, OutputStream out) {
        XMLEncoder encoder = new XMLEncoder(out) {
            @Override
            public PersistenceDelegate getPersistenceDelegate(Class<?> type) {
                return type != null && PersistentObject.class.isAssignableFrom(type) ? CHILD_LISTS : super.getPersistenceDelegate(type);
            }
        };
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
