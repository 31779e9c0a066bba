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

@Table("config_receipt_printer")
public class ReceiptPrinter extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> DOCKET_LOCATION;
        @Column("fk_terminal") public Property<Terminal> TERMINAL;
        @Column("fk_virtual_printer") public Property<VirtualPrinter> VIRTUAL_PRINTER;
    }

    public static final Props Properties = new Props();

    private String docketLocation;
    private CachedFKReference<Terminal> terminal;
    private CachedFKReference<VirtualPrinter> virtualPrinter;

    public String getDocketLocation() {
        return docketLocation;
    }

    public void setDocketLocation(String v) {
        docketLocation = v;
        markChanged();
    }

    public Terminal getTerminal() {
        return terminal == null ? null : terminal.resolve();
    }

    public void setTerminal(Terminal v) {
        if (terminal == null) {
            terminal = new CachedFKReference<Terminal>(Terminal.class);
        }
        terminal.set(v);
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

    /** Its row as the screen shows it, e.g. "ServerMate - Receipt Printer" (empty cells left out). */
    @Override
    public String toString() {
        return Stream.of(getTerminal(), getVirtualPrinter(), docketLocation).filter(Objects::nonNull)
                .map(Object::toString).filter(s -> !s.isEmpty()).collect(Collectors.joining(" - "));
    }
}
