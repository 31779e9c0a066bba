package ordermate.database.sales;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import ordermate.database.finance.Shift;

/** A quantity of a line item sold (or taken back, when negative) in a shift. */
@Table("sales_item_quantity")
public class SalesItemQuantity extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_sales_line_item")
        public Property<SalesLineItem> SALES_LINE_ITEM;
        public Property<Double> QUANTITY;
        @Column("fk_finance_shift")
        public Property<Shift> SHIFT;
        public Property<Date> CREATION_TIME;
    }

    public static final Props Properties = new Props();

    private SalesLineItem salesLineItem;
    private Double quantity = 0.0;
    private Shift shift;
    private Date creationTime = new Date();

    public SalesLineItem getSalesLineItem() { return salesLineItem; }
    public void setSalesLineItem(SalesLineItem salesLineItem) { this.salesLineItem = salesLineItem; }
    public Double getQuantity() { return quantity; }
    public void setQuantity(Double quantity) { this.quantity = quantity; }
    public Shift getShift() { return shift; }
    public void setShift(Shift shift) { this.shift = shift; }
    public Date getCreationTime() { return creationTime; }
    public void setCreationTime(Date creationTime) { this.creationTime = creationTime; }
}
