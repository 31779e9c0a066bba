package ordermate.database.reports.driver;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** One delivery of a driver. */
public class DriverManifestReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Long> DELIVERY_ID;
        public Property<String> RECEIPT_NUMBER;
        public Property<String> DRIVER_NAME;
        public Property<String> CUSTOMER_NAME;
        public Property<String> CUSTOMER_ADDRESS;
        public Property<String> CUSTOMER_SUBURB;
        public Property<String> CUSTOMER_POSTCODE;
        public Property<Date> DUE_DATE_TIME;
        public Property<Date> DELIVERY_CREATED;
        public Property<Date> DELIVERY_COMPLETED;
        public Property<Double> ITEMS_QUANTITY_TOTAL;
        public Property<Price> ACCOUNT_TOTAL;
    }

    public static final Props Properties = new Props();

    private Long deliveryId;
    private String receiptNumber;
    private String driverName;
    private String customerName;
    private String customerAddress;
    private String customerSuburb;
    private String customerPostcode;
    private Date dueDateTime;
    private Date deliveryCreated;
    private Date deliveryCompleted;
    private Double itemsQuantityTotal;
    private Price accountTotal;

    public Long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(Long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerSuburb() {
        return customerSuburb;
    }

    public void setCustomerSuburb(String customerSuburb) {
        this.customerSuburb = customerSuburb;
    }

    public String getCustomerPostcode() {
        return customerPostcode;
    }

    public void setCustomerPostcode(String customerPostcode) {
        this.customerPostcode = customerPostcode;
    }

    public Date getDueDateTime() {
        return dueDateTime;
    }

    public void setDueDateTime(Date dueDateTime) {
        this.dueDateTime = dueDateTime;
    }

    public Date getDeliveryCreated() {
        return deliveryCreated;
    }

    public void setDeliveryCreated(Date deliveryCreated) {
        this.deliveryCreated = deliveryCreated;
    }

    public Date getDeliveryCompleted() {
        return deliveryCompleted;
    }

    public void setDeliveryCompleted(Date deliveryCompleted) {
        this.deliveryCompleted = deliveryCompleted;
    }

    public Double getItemsQuantityTotal() {
        return itemsQuantityTotal;
    }

    public void setItemsQuantityTotal(Double itemsQuantityTotal) {
        this.itemsQuantityTotal = itemsQuantityTotal;
    }

    public Price getAccountTotal() {
        return accountTotal;
    }

    public void setAccountTotal(Price accountTotal) {
        this.accountTotal = accountTotal;
    }
}
