package ordermate.database.reports.general;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** One label and hour of the printed hourly sales. */
public class HourRow extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> LABEL;
        public Property<String> HOUR;
        public Property<Double> QUANTITY;
        public Property<Price> SALES;
    }

    public static final Props Properties = new Props();

    private String label;
    private String hour;
    private Double quantity;
    private Price sales;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Price getSales() {
        return sales;
    }

    public void setSales(Price sales) {
        this.sales = sales;
    }

    public HourRow() {
    }

    public HourRow(String label, String hour, Double quantity, Price sales) {
        this.label = label;
        this.hour = hour;
        this.quantity = quantity;
        this.sales = sales;
    }
}
