package ordermate.database.hardware;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.List;

@Table("config_printer_summary")
public class PrinterSummary extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<String> ACCOUNT_TYPE;
        @Column("fk_virtual_printer") public Property<VirtualPrinter> VIRTUAL_PRINTER;
    }

    public static final Props Properties = new Props();

    private String accountType;
    private CachedFKReference<VirtualPrinter> virtualPrinter;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String v) {
        accountType = v;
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

    public static List<PrinterSummary> getAllPrinterSummaries() {
        return PersistenceManager.getObjectList(PrinterSummary.class, Query.select(PrinterSummary.class).toString());
    }
}
