package ordermate.database.integration;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

/** A barcode prefix; internal ones are printed on the site's own coupons. */
@Table("config_barcode_prefix")
public class BarcodePrefix extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> NAME;
        public Property<String> PREFIX;
        public Property<Boolean> INTERNAL;
    }

    public static final Props Properties = new Props();

    private String name;
    private String prefix;
    private boolean internal;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String prefix) { this.prefix = prefix; }
    public boolean isInternal() { return internal; }
    public void setInternal(boolean internal) { this.internal = internal; }

    /** Its prefix, the column its screen lists first (empty until one is set). */
    @Override
    public String toString() {
        return prefix == null ? "" : prefix;
    }
}
