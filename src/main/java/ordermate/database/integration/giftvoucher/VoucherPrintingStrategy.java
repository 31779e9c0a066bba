package ordermate.database.integration.giftvoucher;

/** When a voucher docket is printed. */
public enum VoucherPrintingStrategy {
    NEVER("Never"), ON_SALE("On Sale"), ALWAYS("Always");

    private final String label;

    VoucherPrintingStrategy(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }
}
