package ordermate.database.reports.general;

import au.com.ordermate.persistence.PersistentObject;

/** A single text read from SQL (column "value"). */
public class StringReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> VALUE;
    }

    public static final Props Properties = new Props();

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
