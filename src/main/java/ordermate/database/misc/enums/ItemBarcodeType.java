package ordermate.database.misc.enums;

import java.util.LinkedHashMap;
import java.util.Map;

public enum ItemBarcodeType {

    PLU("Plu"),
    BARCODE("Barcode");

    public static final Map<String, ItemBarcodeType> register = new LinkedHashMap<String, ItemBarcodeType>();

    static {
        for (ItemBarcodeType v : values()) {
            register.put(v.name(), v);
        }
    }

    private final String label;

    ItemBarcodeType(String label) {
        this.label = label;
    }

    public static Map<String, ItemBarcodeType> getRegister() {
        return register;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
