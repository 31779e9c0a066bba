package ordermate.database.reports.sales.staff;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** What one staff member sold of one thing. */
public abstract class AbstractStaffSoldReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> FULLNAME;
        public Property<String> FORMATTED_LABEL;
        public Property<Double> QUANTITY;
        public Property<Price> TOTAL;
    }

    public static final Props Properties = new Props();

    private String fullname;
    private String formattedLabel;
    private Double quantity;
    private Price total;

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getFormattedLabel() {
        return formattedLabel;
    }

    public void setFormattedLabel(String formattedLabel) {
        this.formattedLabel = formattedLabel;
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
