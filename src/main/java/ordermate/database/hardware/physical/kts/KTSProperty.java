package ordermate.database.hardware.physical.kts;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_kts_property")
public class KTSProperty extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_printer") public Property<KTSDocketPrinter> PRINTER;
        @Column("prop_key") public Property<String> KEY;
        public Property<KTSPropertyType> TYPE;
        public Property<String> VALUE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KTSDocketPrinter> printer;
    private String key;
    private KTSPropertyType type;
    private String value;

    public KTSDocketPrinter getPrinter() {
        return printer == null ? null : printer.resolve();
    }

    public void setPrinter(KTSDocketPrinter v) {
        if (printer == null) {
            printer = new CachedFKReference<KTSDocketPrinter>(KTSDocketPrinter.class);
        }
        printer.set(v);
        markChanged();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String v) {
        key = v;
        markChanged();
    }

    public KTSPropertyType getType() {
        return type;
    }

    public void setType(KTSPropertyType v) {
        type = v;
        markChanged();
    }

    public String getValue() {
        return value;
    }

    public void setValue(String v) {
        value = v;
        markChanged();
    }
}
