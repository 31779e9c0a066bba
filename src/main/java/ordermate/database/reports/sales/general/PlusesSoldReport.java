package ordermate.database.reports.sales.general;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Sales of one plus (add). */
public class PlusesSoldReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> PLUS_GROUP_NAME;
        public Property<String> PLUS_GROUP_SIZE;
        public Property<Long> PLUS_ID;
        public Property<String> PLUS_NAME;
        public Property<Double> QUANTITY;
        public Property<Price> AVERAGE_PRICE;
        public Property<Price> TOTAL_PRICE;
    }

    public static final Props Properties = new Props();

    private String plusGroupName;
    private String plusGroupSize;
    private Long plusId;
    private String plusName;
    private Double quantity;
    private Price averagePrice;
    private Price totalPrice;

    public String getPlusGroupName() {
        return plusGroupName;
    }

    public void setPlusGroupName(String plusGroupName) {
        this.plusGroupName = plusGroupName;
    }

    public String getPlusGroupSize() {
        return plusGroupSize;
    }

    public void setPlusGroupSize(String plusGroupSize) {
        this.plusGroupSize = plusGroupSize;
    }

    public Long getPlusId() {
        return plusId;
    }

    public void setPlusId(Long plusId) {
        this.plusId = plusId;
    }

    public String getPlusName() {
        return plusName;
    }

    public void setPlusName(String plusName) {
        this.plusName = plusName;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Price getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(Price averagePrice) {
        this.averagePrice = averagePrice;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Price totalPrice) {
        this.totalPrice = totalPrice;
    }
}
