package ordermate.database.io;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Props;
import au.com.ordermate.persistence.PropertiedObject.PropsHelper;

import java.awt.Color;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PersistenceDelegate;
import java.beans.PropertyDescriptor;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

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

    /** The decoder's elements that the writer writes; its others (new, var, true, false, field, method, property) are refused. */
    private static final Set<String> ELEMENTS = new HashSet<String>(Arrays.asList("java", "object", "void", "array", "null",
            "string", "boolean", "byte", "char", "short", "int", "long", "float", "double", "class"));

    /**
     * The object read from {@code in}; runtime exceptions for input that is not such XML, or that
     * names a class or method the writer does not write: only persistent objects, enums (by
     * Enum.valueOf), colours and lists are made, and only "add" is called.
     */
    @SuppressWarnings("unchecked")
    public T readIn(InputStream in) {
        byte[] xml;
        try {
            xml = in.readAllBytes();
            SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml), new DefaultHandler() {
                private StringBuilder className;

                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    String type = attributes.getValue("class");
                    String method = attributes.getValue("method");
                    if (className != null || !ELEMENTS.contains(qName) || attributes.getValue("field") != null
                            || (type != null && !written(type)) || (method != null && !(type == null ? "add".equals(method)
                                    : Enum.class.getName().equals(type) && "valueOf".equals(method)))) {
                        throw new SAXException("Not written by this program: " + qName);
                    }
                    className = "class".equals(qName) ? new StringBuilder() : null;
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    if (className != null) {
                        className.append(ch, start, length);
                    }
                }

                @Override
                public void endElement(String uri, String localName, String qName) throws SAXException {
                    if ("class".equals(qName) && !written(className.toString())) {
                        throw new SAXException("Not written by this program: " + className);
                    }
                    className = null;
                }
            });
        } catch (IOException | ParserConfigurationException | SAXException e) {
            throw new IllegalArgumentException("Not a readable object file", e);
        }
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml), null, e -> {
            throw new IllegalArgumentException("Not a readable object file", e);
        });
        try {
            return (T) decoder.readObject();
        } finally {
            decoder.close();
        }
    }

    /** Whether the writer writes this class: the reader's own root, a persistent object, an enum, a colour or a list. */
    private static boolean written(String name) {
        try {
            Class<?> type = Class.forName(name, false, PersistentObjectIO.class.getClassLoader());
            return PersistentObject.class.isAssignableFrom(type) || type.isEnum() || type == Enum.class || type == XMLDecoder.class
                    || type == Color.class || type == ArrayList.class;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
