package ordermate.database.reports.general;

import au.com.ordermate.persistence.PersistentObject;

/** A single number read from SQL (column "value"), e.g. a count. */
public class NumberReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Number> VALUE;
    }

    public static final Props Properties = new Props();

    private Number value;

    public Number getValue() {
        return value;
    }

    public void setValue(Number value) {
        this.value = value;
    }

    public int intValue() {
        return value == null ? 0 : value.intValue();
    }
}
