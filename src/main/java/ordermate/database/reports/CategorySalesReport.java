package ordermate.database.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Sales of one key category over the searched trading days. */
public class CategorySalesReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> INVENTORY_CATEGORY_NAME;
        public Property<Double> QUANTITY_SOLD;
        public Property<Price> SALES_VALUE;
        public Property<String> PERC_OF_SALES_STR;
    }

    public static final Props Properties = new Props();

    private String inventoryCategoryName;
    private Double quantitySold;
    private Price salesValue;
    private String percOfSalesStr;

    public String getInventoryCategoryName() {
        return inventoryCategoryName;
    }

    public void setInventoryCategoryName(String inventoryCategoryName) {
        this.inventoryCategoryName = inventoryCategoryName;
    }

    public Double getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(Double quantitySold) {
        this.quantitySold = quantitySold;
    }

    public Price getSalesValue() {
        return salesValue;
    }

    public void setSalesValue(Price salesValue) {
        this.salesValue = salesValue;
    }

    public String getPercOfSalesStr() {
        return percOfSalesStr;
    }

    public void setPercOfSalesStr(String percOfSalesStr) {
        this.percOfSalesStr = percOfSalesStr;
    }
}
