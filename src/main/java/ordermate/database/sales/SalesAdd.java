package ordermate.database.sales;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;

/** Something added to a sales component ("extra cheese"), with its price. */
@Table("sales_add")
public class SalesAdd extends PersistentDisplayableObject implements SaveableChild {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_sales_component")
        public Property<SalesComponent> SALES_COMPONENT;
        public Property<Price> PRICE;
    }

    public static final Props Properties = new Props();

    private SalesComponent salesComponent;
    private Price price = Price.ZERO_DOLLAR;

    public SalesComponent getSalesComponent() { return salesComponent; }
    public void setSalesComponent(SalesComponent c) { this.salesComponent = c; }
    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
}
