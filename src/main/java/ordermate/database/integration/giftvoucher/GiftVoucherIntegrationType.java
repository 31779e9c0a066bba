package ordermate.database.integration.giftvoucher;

/** Who issues and checks vouchers. */
public enum GiftVoucherIntegrationType {
    POS("POS"), WEB("Web Service");

    private final String label;

    GiftVoucherIntegrationType(String label) {
        this.label = label;
    }

    public String getLabel() { return label; }

    @Override
    public String toString() { return label; }
}
