package ordermate.database.hardware.physical;

public enum PrinterEncoding {

    Standard("Standard"),
    Chinese("Chinese"),
    Japanese("Japanese"),
    Korean("Korean");

    private final String label;

    PrinterEncoding(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
    /** Java charset name the printer expects. */
    public String getEncodingValue() {
        switch (this) {
        case Chinese: return "GBK";
        case Japanese: return "Shift_JIS";
        case Korean: return "EUC-KR";
        default: return "Cp437";
        }
    }
}
