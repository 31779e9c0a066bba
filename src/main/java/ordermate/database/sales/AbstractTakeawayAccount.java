package ordermate.database.sales;

/** An order taken to be collected or delivered, known by its order number. */
public class AbstractTakeawayAccount extends Account {

    public static class Props extends Account.Props {
        public Property<String> INTERNAL_ORDER_NUMBER;
    }

    public static final Props Properties = new Props();

    private String internalOrderNumber;

    public String getInternalOrderNumber() { return internalOrderNumber; }
    public void setInternalOrderNumber(String n) { this.internalOrderNumber = n; }

    /** The name with the order number customers see, without the internal one. */
    public String getLabelNoInternalOrderNumber() {
        String label = getLabel() == null ? "" : getLabel();
        if (internalOrderNumber != null && !internalOrderNumber.isEmpty()) label = label.replace(internalOrderNumber, "").trim();
        String orderNumber = getOrderNumber();
        return orderNumber == null || orderNumber.isEmpty() ? label : (orderNumber + " " + label).trim();
    }
}
