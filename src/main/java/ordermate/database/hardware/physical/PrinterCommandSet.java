package ordermate.database.hardware.physical;

public enum PrinterCommandSet {

    ESCPOS("ESC/POS"),
    Star("Star"),
    Html("HTML");

    private final String label;

    PrinterCommandSet(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
