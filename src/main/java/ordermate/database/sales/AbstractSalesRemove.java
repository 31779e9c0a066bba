package ordermate.database.sales;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;

/** Something left out of a sales component ("no onion"). */
@Table("sales_remove")
public abstract class AbstractSalesRemove extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_sales_component")
        public Property<SalesComponent> SALES_COMPONENT;
    }

    public static final Props Properties = new Props();

    private SalesComponent salesComponent;

    public SalesComponent getSalesComponent() { return salesComponent; }
    public void setSalesComponent(SalesComponent c) { this.salesComponent = c; }
}
