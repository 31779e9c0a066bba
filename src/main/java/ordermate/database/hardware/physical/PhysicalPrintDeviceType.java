package ordermate.database.hardware.physical;

public enum PhysicalPrintDeviceType {

    printer("Printer"),
    ktsPrinter("KTS Printer");

    private final String label;

    PhysicalPrintDeviceType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
