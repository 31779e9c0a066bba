package ordermate.database.hardware;

import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.propertyaccessor.DefaultPropertyAccessorVendor;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessorVendor;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.sales.SalesItem;

@Table("config_docket_sorting")
public class DocketSorting extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<String> SORT_1;
        public Property<String> SORT_2;
        public Property<String> SORT_3;
        public Property<String> SORT_4;
        public Property<String> SORT_5;
    }

    public static final Props Properties = new Props();

    private String sort1;
    private String sort2;
    private String sort3;
    private String sort4;
    private String sort5;

    public String getSort1() {
        return sort1;
    }

    public void setSort1(String v) {
        sort1 = v;
        markChanged();
    }

    public String getSort2() {
        return sort2;
    }

    public void setSort2(String v) {
        sort2 = v;
        markChanged();
    }

    public String getSort3() {
        return sort3;
    }

    public void setSort3(String v) {
        sort3 = v;
        markChanged();
    }

    public String getSort4() {
        return sort4;
    }

    public void setSort4(String v) {
        sort4 = v;
        markChanged();
    }

    public String getSort5() {
        return sort5;
    }

    public void setSort5(String v) {
        sort5 = v;
        markChanged();
    }
    /** Properties a sort slot may name ("Class.property"). */
    public static PropertyAccessorVendor getVendor() {
        return new DefaultPropertyAccessorVendor(SalesItem.class, InventoryItem.class, InventoryGroup.class);
    }
}
