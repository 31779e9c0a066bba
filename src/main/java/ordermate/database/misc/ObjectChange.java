package ordermate.database.misc;

public class ObjectChange implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    private final String field;
    private final String oldValue;
    private final String newValue;

    public ObjectChange(String field, String oldValue, String newValue) {
        this.field = field;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getField() {
        return field;
    }

    public String getOldValue() {
        return oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    @Override
    public String toString() {
        return field + ": " + oldValue + " -> " + newValue;
    }
}
