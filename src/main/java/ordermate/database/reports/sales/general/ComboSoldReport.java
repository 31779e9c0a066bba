package ordermate.database.reports.sales.general;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Items sold within one combo. */
public class ComboSoldReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> COMBO_NAME;
        public Property<String> COMBO_TYPE;
        public Property<String> ITEM_NAME;
        public Property<String> ITEM_SIZE;
        public Property<String> PORTION;
        public Property<Double> ITEMS_SOLD;
        public Property<Price> UNIT_PRICE;
        public Property<Price> DISCOUNT;
        public Property<Price> COGS;
        public Property<Double> COGS_PERCENTAGE;
    }

    public static final Props Properties = new Props();

    private String comboName;
    private String comboType;
    private String itemName;
    private String itemSize;
    private String portion;
    private Double itemsSold;
    private Price unitPrice;
    private Price discount;
    private Price cogs;
    private Double cogsPercentage;

    public String getComboName() {
        return comboName;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public String getComboType() {
        return comboType;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemSize() {
        return itemSize;
    }

    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    public String getPortion() {
        return portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }

    public Double getItemsSold() {
        return itemsSold;
    }

    public void setItemsSold(Double itemsSold) {
        this.itemsSold = itemsSold;
    }

    public Price getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Price unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Price getDiscount() {
        return discount;
    }

    public void setDiscount(Price discount) {
        this.discount = discount;
    }

    public Price getCogs() {
        return cogs;
    }

    public void setCogs(Price cogs) {
        this.cogs = cogs;
    }

    public Double getCogsPercentage() {
        return cogsPercentage;
    }

    public void setCogsPercentage(Double cogsPercentage) {
        this.cogsPercentage = cogsPercentage;
    }
}
