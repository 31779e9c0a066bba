package ordermate.database.reports.stock;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;

/** Units received (bonus included) of a stock item on one invoice, and the price paid per unit. */
public class StockItemPriceReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<String> STOCK_ITEM;
        public Property<String> SUPPLIER;
        public Property<String> INVOICE_NUMBER;
        public Property<Double> RECEIVED;
        public Property<Price> PRICE_PER_UNIT;
        public Property<String> INVOICE_SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private String stockItem;
    private String supplier;
    private String invoiceNumber;
    private Double received;
    private Price pricePerUnit;
    private String invoiceSystemState;

    public String getStockItem() {
        return stockItem;
    }

    public void setStockItem(String stockItem) {
        this.stockItem = stockItem;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public Double getReceived() {
        return received;
    }

    public void setReceived(Double received) {
        this.received = received;
    }

    public Price getPricePerUnit() {
        return pricePerUnit;
    }

    public void setPricePerUnit(Price pricePerUnit) {
        this.pricePerUnit = pricePerUnit;
    }

    public String getInvoiceSystemState() {
        return invoiceSystemState;
    }

    public void setInvoiceSystemState(String invoiceSystemState) {
        this.invoiceSystemState = invoiceSystemState;
    }
}
