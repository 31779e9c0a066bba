package ordermate.database.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** One refunded (negative quantity) sale. */
public class RefundsReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> CREATION_TIME;
        public Property<String> USER_NAME;
        public Property<String> SALES_ITEM;
        public Property<String> PORTION;
        public Property<Double> QUANTITY;
        public Property<Price> TOTAL;
    }

    public static final Props Properties = new Props();

    private Date creationTime;
    private String userName;
    private String salesItem;
    private String portion;
    private Double quantity;
    private Price total;

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSalesItem() {
        return salesItem;
    }

    public void setSalesItem(String salesItem) {
        this.salesItem = salesItem;
    }

    public String getPortion() {
        return portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Price getTotal() {
        return total;
    }

    public void setTotal(Price total) {
        this.total = total;
    }
}
