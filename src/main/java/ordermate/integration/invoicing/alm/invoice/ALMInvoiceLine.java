package ordermate.integration.invoicing.alm.invoice;

/** A D record of an ALM invoice: one product delivered, with its unit price excluding tax. */
public class ALMInvoiceLine {

    private final String productCode;
    private final String description;
    private final String barcode;
    private final double quantity;
    private final double unitPrice;

    public ALMInvoiceLine(String productCode, String description, String barcode, double quantity, double unitPrice) {
        this.productCode = productCode;
        this.description = description;
        this.barcode = barcode;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getDescription() {
        return description;
    }

    public String getBarcode() {
        return barcode;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
