package ordermate.database.integration.giftvoucher;

/** How new voucher numbers are made. */
public enum GiftVoucherCreationStrategy {
    RANDOM("Random"), SEQUENTIAL("Sequential"), MANUAL("Manual");

    private final String description;

    GiftVoucherCreationStrategy(String description) {
        this.description = description;
    }

    public String getDescription() { return description; }
}
