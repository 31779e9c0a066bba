package ordermate.integration.invoicing;

/** An expected reason an incoming invoice cannot be imported. */
public class InvoiceImportException extends Exception {

    private final String invoiceNo;
    private final InvoiceImportResult reason;

    public InvoiceImportException(String invoiceNo, InvoiceImportResult reason) {
        super("Invoice " + invoiceNo + ": " + reason);
        this.invoiceNo = invoiceNo;
        this.reason = reason;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public InvoiceImportResult getReason() {
        return reason;
    }
}
