package norvavex.components;

import javax.swing.JLabel;

/**
 * A read-only label bound to an object: the bean property "object" holds the object, and the
 * label shows its text (empty for null).
 */
public class ObjectLabel extends JLabel {

    private Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object value) {
        Object old = object;
        object = value;
        setText(value == null ? "" : value.toString());
        firePropertyChange("object", old, value);
    }
}
