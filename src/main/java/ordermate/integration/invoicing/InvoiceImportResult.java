package ordermate.integration.invoicing;

/** The outcome of importing one supplier invoice. */
public enum InvoiceImportResult {
    SUCCESS("Imported"),
    INVALID_FILE("The file is not a valid invoice file"),
    WRONG_CUSTOMER("The invoice is for another customer number"),
    DUPLICATE_INVOICE("The invoice has already been imported"),
    UNMATCHED_ITEM("A stock item was not matched");

    private final String description;

    InvoiceImportResult(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
