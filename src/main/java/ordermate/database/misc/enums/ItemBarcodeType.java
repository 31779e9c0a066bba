package ordermate.database.misc.enums;

public enum ItemBarcodeType {

    PLU("Plu"),
    BARCODE("Barcode");

    private final String label;

    ItemBarcodeType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
