package ordermate.database.reports.sales.general.itemsold;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Sales of one menu item unit. */
public class ItemSoldReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> BUSINESS_LOCATION;
        public Property<String> MENU_SECTION;
        public Property<String> INVENTORY_CATEGORY;
        public Property<String> INVENTORY_ITEM_NAME;
        public Property<String> INVENTORY_SIZE_NAME;
        public Property<String> INVENTORY_PORTION_NAME;
        public Property<Double> QUANTITY_SOLD;
        public Property<Price> UNIT_PRICE;
        public Property<Price> SALES_VALUE_RAW;
        public Property<Double> LOYALTY_REDEEMED;
        public Property<Price> TOTAL_COGS;
        public Property<Double> TOTAL_COGS_PERCENTAGE;
    }

    public static final Props Properties = new Props();

    private String businessLocation;
    private String menuSection;
    private String inventoryCategory;
    private String inventoryItemName;
    private String inventorySizeName;
    private String inventoryPortionName;
    private Double quantitySold;
    private Price unitPrice;
    private Price salesValueRaw;
    private Double loyaltyRedeemed;
    private Price totalCogs;
    private Double totalCogsPercentage;

    public String getBusinessLocation() {
        return businessLocation;
    }

    public void setBusinessLocation(String businessLocation) {
        this.businessLocation = businessLocation;
    }

    public String getMenuSection() {
        return menuSection;
    }

    public void setMenuSection(String menuSection) {
        this.menuSection = menuSection;
    }

    public String getInventoryCategory() {
        return inventoryCategory;
    }

    public void setInventoryCategory(String inventoryCategory) {
        this.inventoryCategory = inventoryCategory;
    }

    public String getInventoryItemName() {
        return inventoryItemName;
    }

    public void setInventoryItemName(String inventoryItemName) {
        this.inventoryItemName = inventoryItemName;
    }

    public String getInventorySizeName() {
        return inventorySizeName;
    }

    public void setInventorySizeName(String inventorySizeName) {
        this.inventorySizeName = inventorySizeName;
    }

    public String getInventoryPortionName() {
        return inventoryPortionName;
    }

    public void setInventoryPortionName(String inventoryPortionName) {
        this.inventoryPortionName = inventoryPortionName;
    }

    public Double getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(Double quantitySold) {
        this.quantitySold = quantitySold;
    }

    public Price getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(Price unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Price getSalesValueRaw() {
        return salesValueRaw;
    }

    public void setSalesValueRaw(Price salesValueRaw) {
        this.salesValueRaw = salesValueRaw;
    }

    public Double getLoyaltyRedeemed() {
        return loyaltyRedeemed;
    }

    public void setLoyaltyRedeemed(Double loyaltyRedeemed) {
        this.loyaltyRedeemed = loyaltyRedeemed;
    }

    public Price getTotalCogs() {
        return totalCogs;
    }

    public void setTotalCogs(Price totalCogs) {
        this.totalCogs = totalCogs;
    }

    public Double getTotalCogsPercentage() {
        return totalCogsPercentage;
    }

    public void setTotalCogsPercentage(Double totalCogsPercentage) {
        this.totalCogsPercentage = totalCogsPercentage;
    }
}
