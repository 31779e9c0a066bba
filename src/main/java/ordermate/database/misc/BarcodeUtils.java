package ordermate.database.misc;

public class BarcodeUtils {

    /** Delimiter separating several barcodes in one stored value. */
    public static final String BARCODE_DELIMITER = ",";

    private BarcodeUtils() {
    }

    /** The code without surrounding blanks and with inner white space removed. */
    public static String cleanCode(String code) {
        return code == null ? null : code.replaceAll("\\s+", "");
    }

    /** The barcode without delimiter characters. */
    public static String stripBarcodeDelimiter(String barcode) {
        return barcode == null ? null : barcode.replace(BARCODE_DELIMITER, "").trim();
    }
}
