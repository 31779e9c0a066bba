package ordermate.database.reports.sales.general;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Sales of one option. */
public class OptionSoldReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> OPTION_GROUP_NAME;
        public Property<String> OPTION_GROUP_SIZE;
        public Property<Long> OPTION_ID;
        public Property<String> OPTION_NAME;
        public Property<Double> QUANTITY;
        public Property<Price> AVERAGE_PRICE;
        public Property<Price> SALES_VALUE;
    }

    public static final Props Properties = new Props();

    private String optionGroupName;
    private String optionGroupSize;
    private Long optionId;
    private String optionName;
    private Double quantity;
    private Price averagePrice;
    private Price salesValue;

    public String getOptionGroupName() {
        return optionGroupName;
    }

    public void setOptionGroupName(String optionGroupName) {
        this.optionGroupName = optionGroupName;
    }

    public String getOptionGroupSize() {
        return optionGroupSize;
    }

    public void setOptionGroupSize(String optionGroupSize) {
        this.optionGroupSize = optionGroupSize;
    }

    public Long getOptionId() {
        return optionId;
    }

    public void setOptionId(Long optionId) {
        this.optionId = optionId;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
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

    public Price getSalesValue() {
        return salesValue;
    }

    public void setSalesValue(Price salesValue) {
        this.salesValue = salesValue;
    }
}
