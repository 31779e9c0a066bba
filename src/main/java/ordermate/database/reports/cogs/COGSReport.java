package ordermate.database.reports.cogs;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Cost of goods sold of one menu item unit. */
public class COGSReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> ITEM_NAME;
        public Property<Double> QUANTITY_SOLD;
        public Property<Price> SALES;
        public Property<Price> COST;
        public Property<Price> GROSS_PROFIT;
        public Property<Double> GP_PERCENTAGE;
    }

    public static final Props Properties = new Props();

    private String itemName;
    private Double quantitySold;
    private Price sales;
    private Price cost;
    private Price grossProfit;
    private Double gpPercentage;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Double getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(Double quantitySold) {
        this.quantitySold = quantitySold;
    }

    public Price getSales() {
        return sales;
    }

    public void setSales(Price sales) {
        this.sales = sales;
    }

    public Price getCost() {
        return cost;
    }

    public void setCost(Price cost) {
        this.cost = cost;
    }

    public Price getGrossProfit() {
        return grossProfit;
    }

    public void setGrossProfit(Price grossProfit) {
        this.grossProfit = grossProfit;
    }

    public Double getGpPercentage() {
        return gpPercentage;
    }

    public void setGpPercentage(Double gpPercentage) {
        this.gpPercentage = gpPercentage;
    }
}
