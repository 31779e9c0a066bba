package ordermate.database.sales;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.util.Price;
import ordermate.database.inventory.InventoryOption;

/** An option chosen for a sales component (e.g. a size or a sauce), with its price. */
@Table("sales_option")
public class SalesOption extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_sales_component")
        public Property<SalesComponent> SALES_COMPONENT;
        @Column("fk_inventory_option")
        public Property<InventoryOption> OPTION;
        public Property<Price> PRICE;
    }

    public static final Props Properties = new Props();

    private SalesComponent salesComponent;
    private InventoryOption option;
    private Price price = Price.ZERO_DOLLAR;

    public SalesComponent getSalesComponent() { return salesComponent; }
    public void setSalesComponent(SalesComponent c) { this.salesComponent = c; }
    public InventoryOption getOption() { return option; }
    public void setOption(InventoryOption option) { this.option = option; }
    public Price getPrice() { return price; }
    public void setPrice(Price price) { this.price = price; }
}
