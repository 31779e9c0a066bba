package ordermate.database.hardware.physical;

import au.com.ordermate.persistence.PropertiedObject.Property;

public class PhysicalPrinter extends PhysicalPrintDevice {

    public static class Props extends PhysicalPrintDevice.Props {
        public Property<PrinterCommandSet> COMMAND_SET;
        public Property<PrinterEncoding> ENCODING;
        public Property<Integer> IP_PORT;
        public Property<Integer> LINES_AT_END;
        public Property<Boolean> SUPPORTS_GRAPHICS;
        public Property<Integer> WIDTH;
    }

    public static final Props Properties = new Props();

    private PrinterCommandSet commandSet;
    private PrinterEncoding encoding;
    private int ipPort = 9100;
    private int linesAtEnd;
    private boolean supportsGraphics;
    private int width = 42;

    public PrinterCommandSet getCommandSet() {
        return commandSet;
    }

    public void setCommandSet(PrinterCommandSet v) {
        commandSet = v;
        markChanged();
    }

    public PrinterEncoding getEncoding() {
        return encoding;
    }

    public void setEncoding(PrinterEncoding v) {
        encoding = v;
        markChanged();
    }

    public int getIpPort() {
        return ipPort;
    }

    public void setIpPort(int v) {
        ipPort = v;
        markChanged();
    }

    public int getLinesAtEnd() {
        return linesAtEnd;
    }

    public void setLinesAtEnd(int v) {
        linesAtEnd = v;
        markChanged();
    }

    public boolean isSupportsGraphics() {
        return supportsGraphics;
    }

    public void setSupportsGraphics(boolean v) {
        supportsGraphics = v;
        markChanged();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int v) {
        width = v;
        markChanged();
    }

    @Override
    public PhysicalPrintDeviceType getPrintDeviceType() {
        return PhysicalPrintDeviceType.printer;
    }

    public void setBackupPrinter(PhysicalPrinter v) {
        setBackupPrinter((PhysicalPrintDevice) v);
    }
}
