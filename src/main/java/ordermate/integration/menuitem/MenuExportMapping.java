package ordermate.integration.menuitem;

import java.util.Arrays;
import java.util.List;

/**
 * The columns of the CSV menu file in each version. Version 2 adds sizes, portions, barcodes and
 * the item identifier to the version 1 columns. A file is read by its header row, so either
 * version can be imported.
 */
public class MenuExportMapping {

    public static final String GROUP = "Menu Group", ITEM = "Item", SIZE = "Size", PORTION = "Portion", PRICE = "Price",
            BARCODE = "Barcode", IDENTIFIER = "Identifier";

    public static final String[] VERSIONS = { "2", "1" };

    /** The columns written for a version (the newest for an unknown one). */
    public static List<String> getColumns(String version) {
        if ("1".equals(version)) {
            return Arrays.asList(GROUP, ITEM, PRICE);
        }
        return Arrays.asList(GROUP, ITEM, SIZE, PORTION, PRICE, BARCODE, IDENTIFIER);
    }
}
