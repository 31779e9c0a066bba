package ordermate.database.hardware;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Table("config_printer_location")
public class PrinterLocation extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> ACCOUNT_TYPE;
        @Column("fk_printer_group") public Property<PrinterGroup> PRINTER_GROUP;
        @Column("fk_terminal_location") public Property<TerminalLocation> TERMINAL_LOCATION;
        @Column("fk_virtual_printer") public Property<VirtualPrinter> VIRTUAL_PRINTER;
    }

    public static final Props Properties = new Props();

    private String accountType;
    private CachedFKReference<PrinterGroup> printerGroup;
    private CachedFKReference<TerminalLocation> terminalLocation;
    private CachedFKReference<VirtualPrinter> virtualPrinter;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String v) {
        accountType = v;
        markChanged();
    }

    public PrinterGroup getPrinterGroup() {
        return printerGroup == null ? null : printerGroup.resolve();
    }

    public void setPrinterGroup(PrinterGroup v) {
        if (printerGroup == null) {
            printerGroup = new CachedFKReference<PrinterGroup>(PrinterGroup.class);
        }
        printerGroup.set(v);
        markChanged();
    }

    public TerminalLocation getTerminalLocation() {
        return terminalLocation == null ? null : terminalLocation.resolve();
    }

    public void setTerminalLocation(TerminalLocation v) {
        if (terminalLocation == null) {
            terminalLocation = new CachedFKReference<TerminalLocation>(TerminalLocation.class);
        }
        terminalLocation.set(v);
        markChanged();
    }

    public VirtualPrinter getVirtualPrinter() {
        return virtualPrinter == null ? null : virtualPrinter.resolve();
    }

    public void setVirtualPrinter(VirtualPrinter v) {
        if (virtualPrinter == null) {
            virtualPrinter = new CachedFKReference<VirtualPrinter>(VirtualPrinter.class);
        }
        virtualPrinter.set(v);
        markChanged();
    }

    /** Its row as the screen shows it, e.g. "Kitchen - Kitchen Printer - Table - Bar" (empty cells left out). */
    @Override
    public String toString() {
        return Stream.of(getPrinterGroup(), getVirtualPrinter(), accountType, getTerminalLocation()).filter(Objects::nonNull)
                .map(Object::toString).filter(s -> !s.isEmpty()).collect(Collectors.joining(" - "));
    }
}
