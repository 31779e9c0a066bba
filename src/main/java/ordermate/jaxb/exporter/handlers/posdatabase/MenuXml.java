package ordermate.jaxb.exporter.handlers.posdatabase;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.Price;

import ordermate.database.dbconstants.SystemState;

/**
 * The element form of one menu object in a menu XML file: an element named by the object's class
 * with its file ID ("id" attribute) and one child per stored value property (text). A reference
 * to another object is a child with a "ref" attribute holding the target's file ID, plus the
 * target's label as text so it can be found by name when it is not in the file.
 */
final class MenuXml {

    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private MenuXml() {
    }

    static Element write(Document doc, PersistentObject obj) {
        Element e = doc.createElement(obj.getClass().getSimpleName());
        e.setAttribute("id", String.valueOf(obj.getID()));
        for (Property<?> p : PersistenceManager.getPersistenceMetaData().getColumnProperties(obj.getClass())) {
            Object value;
            try {
                value = p.resolveValue(obj);
            } catch (RuntimeException ex) {
                continue;
            }
            if (value == null) {
                continue;
            }
            Element child = doc.createElement(p.getName());
            if (value instanceof PersistentObject) {
                child.setAttribute("ref", String.valueOf(((PersistentObject) value).getID()));
                child.setTextContent(value.toString());
            } else if (isValue(value)) {
                child.setTextContent(text(value));
            } else {
                continue;
            }
            e.appendChild(child);
        }
        return e;
    }

    private static boolean isValue(Object v) {
        return v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Date || v instanceof Enum
                || v instanceof SystemState || v instanceof Color;
    }

    private static String text(Object v) {
        if (v instanceof Date) {
            return new SimpleDateFormat(DATE_FORMAT).format((Date) v);
        }
        if (v instanceof Price) {
            return String.valueOf(((Price) v).doubleValue());
        }
        if (v instanceof Color) {
            return String.valueOf(((Color) v).getRGB());
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        return v.toString();
    }

    /** Sets the plain values of the element on the object (references are left to the caller). */
    static void readValues(Element e, PersistentObject obj) throws ParseException {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || ((Element) n).hasAttribute("ref")) {
                continue;
            }
            Property<?> p = obj.getProperties().getProperty(n.getNodeName());
            if (p != null && !(p instanceof PersistentObject.DerivedProperty)) {
                PropertiedObject.PropsHelper.setPropertyValue(obj, p, value(p.getType(), n.getTextContent()));
            }
        }
    }

    private static Object value(Class<?> type, String s) throws ParseException {
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(s);
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(s);
        }
        if (type == Double.class || type == double.class || type == Float.class || type == float.class) {
            return Double.valueOf(s);
        }
        if (type == Price.class) {
            return new Price(Double.parseDouble(s));
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(s);
        }
        if (type == Date.class) {
            return new SimpleDateFormat(DATE_FORMAT).parse(s);
        }
        if (type == Color.class) {
            return new Color(Integer.parseInt(s), true);
        }
        return s;
    }
}
