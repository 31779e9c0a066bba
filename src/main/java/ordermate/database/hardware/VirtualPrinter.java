package ordermate.database.hardware;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.physical.PhysicalPrintDevice;
import ordermate.database.io.PersistHelper;

@Table("config_virtual_printer")
public class VirtualPrinter extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        @Column("fk_print_device") public Property<PhysicalPrintDevice> PRINT_DEVICE;
        public Property<Boolean> AUTO_PRINT_PAYOFF;
        public Property<Boolean> ITEMISED_NOTIFIERS;
        public Property<String> DOCKET_SORTING_STRATEGY;
        public Property<String> PREP_DOCKET_GROUPING;
        public Property<String> PREP_DOCKET_FILE;
        public Property<String> RECEIPT_XML_FILE;
        @Column("fk_docket_grouping_prep") public Property<DocketGrouping> DOCKET_GROUPING_PREP;
        @Column("fk_docket_grouping_rec") public Property<DocketGrouping> DOCKET_GROUPING_REC;
        @Column("fk_docket_sorting_prep") public Property<DocketSorting> DOCKET_SORTING_PREP;
        @Column("fk_docket_sorting_rec") public Property<DocketSorting> DOCKET_SORTING_REC;
        @NotPersisted public Property<List<VirtualPrinter>> NOTIFY_PRINTERS;
        @NotPersisted public Property<List<PrinterSummary>> PRINTER_SUMMARY;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<PhysicalPrintDevice> printDevice;
    private boolean autoPrintPayoff;
    private boolean itemisedNotifiers;
    private String docketSortingStrategy;
    private String prepDocketGrouping;
    private String prepDocketFile;
    private String receiptXmlFile;
    private CachedFKReference<DocketGrouping> docketGroupingPrep;
    private CachedFKReference<DocketGrouping> docketGroupingRec;
    private CachedFKReference<DocketSorting> docketSortingPrep;
    private CachedFKReference<DocketSorting> docketSortingRec;
    private List<VirtualPrinter> notifyPrinters;
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public PhysicalPrintDevice getPrintDevice() {
        return printDevice == null ? null : printDevice.resolve();
    }

    public void setPrintDevice(PhysicalPrintDevice v) {
        if (printDevice == null) {
            printDevice = new CachedFKReference<PhysicalPrintDevice>(PhysicalPrintDevice.class);
        }
        printDevice.set(v);
        markChanged();
    }

    public boolean isAutoPrintPayoff() {
        return autoPrintPayoff;
    }

    public void setAutoPrintPayoff(boolean v) {
        autoPrintPayoff = v;
        markChanged();
    }

    public boolean isItemisedNotifiers() {
        return itemisedNotifiers;
    }

    public void setItemisedNotifiers(boolean v) {
        itemisedNotifiers = v;
        markChanged();
    }

    public String getDocketSortingStrategy() {
        return docketSortingStrategy;
    }

    public void setDocketSortingStrategy(String v) {
        docketSortingStrategy = v;
        markChanged();
    }

    public String getPrepDocketGrouping() {
        return prepDocketGrouping;
    }

    public void setPrepDocketGrouping(String v) {
        prepDocketGrouping = v;
        markChanged();
    }

    public String getPrepDocketFile() {
        return prepDocketFile;
    }

    public void setPrepDocketFile(String v) {
        prepDocketFile = v;
        markChanged();
    }

    public String getReceiptXmlFile() {
        return receiptXmlFile;
    }

    public void setReceiptXmlFile(String v) {
        receiptXmlFile = v;
        markChanged();
    }

    public DocketGrouping getDocketGroupingPrep() {
        return docketGroupingPrep == null ? null : docketGroupingPrep.resolve();
    }

    public void setDocketGroupingPrep(DocketGrouping v) {
        if (docketGroupingPrep == null) {
            docketGroupingPrep = new CachedFKReference<DocketGrouping>(DocketGrouping.class);
        }
        docketGroupingPrep.set(v);
        markChanged();
    }

    public DocketGrouping getDocketGroupingRec() {
        return docketGroupingRec == null ? null : docketGroupingRec.resolve();
    }

    public void setDocketGroupingRec(DocketGrouping v) {
        if (docketGroupingRec == null) {
            docketGroupingRec = new CachedFKReference<DocketGrouping>(DocketGrouping.class);
        }
        docketGroupingRec.set(v);
        markChanged();
    }

    public DocketSorting getDocketSortingPrep() {
        return docketSortingPrep == null ? null : docketSortingPrep.resolve();
    }

    public void setDocketSortingPrep(DocketSorting v) {
        if (docketSortingPrep == null) {
            docketSortingPrep = new CachedFKReference<DocketSorting>(DocketSorting.class);
        }
        docketSortingPrep.set(v);
        markChanged();
    }

    public DocketSorting getDocketSortingRec() {
        return docketSortingRec == null ? null : docketSortingRec.resolve();
    }

    public void setDocketSortingRec(DocketSorting v) {
        if (docketSortingRec == null) {
            docketSortingRec = new CachedFKReference<DocketSorting>(DocketSorting.class);
        }
        docketSortingRec.set(v);
        markChanged();
    }

    public List<VirtualPrinter> getNotifyPrinters() {
        if (notifyPrinters == null) {
            notifyPrinters = PersistHelper.links(this, "config_virtual_printer_notify_link", VirtualPrinter.class);
        }
        return notifyPrinters;
    }

    public void setNotifyPrinters(List<VirtualPrinter> v) {
        notifyPrinters = v == null ? null : new ArrayList<VirtualPrinter>(v);
        markChanged();
    }

    public String getSystemState() {
        return systemState;
    }

    public void setSystemState(String v) {
        systemState = v;
        markChanged();
    }

    public void setSystemState(SystemState v) {
        setSystemState(v == null ? null : v.getName());
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "config_virtual_printer_notify_link", notifyPrinters);
    }

    private static List<VirtualPrinter> allPrinters;

    public List<PrinterSummary> getPrinterSummary() {
        List<PrinterSummary> result = new ArrayList<PrinterSummary>();
        if (isPersistent()) {
            result.addAll(PersistenceManager.getObjectList(PrinterSummary.class,
                    Query.select(PrinterSummary.class).equals(PrinterSummary.Properties.VIRTUAL_PRINTER, this).toString()));
        }
        return result;
    }

    /** The receipt layout file for {@code terminal}: this printer's own file. */
    public String getReceiptXMLFile(Terminal terminal) {
        return receiptXmlFile;
    }

    /** Active printers by label (cached until {@link #clearAllPrinterCacheList()}). */
    public static synchronized List<VirtualPrinter> getAllPrinters() {
        if (allPrinters == null) {
            allPrinters = PersistHelper.active(VirtualPrinter.class, Properties.LABEL);
        }
        return new ArrayList<VirtualPrinter>(allPrinters);
    }

    public static synchronized void clearAllPrinterCacheList() {
        allPrinters = null;
    }

    /** How prep dockets group their lines. */
    public static final class PrepDocketGrouping {

        private PrepDocketGrouping() {
        }

        public static List<String> getGroupingTypes() {
            return Arrays.asList("None", "Course", "Category", "Seat");
        }
    }
}
