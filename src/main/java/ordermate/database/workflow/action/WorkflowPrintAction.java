package ordermate.database.workflow.action;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.kts.KTSDocketState;
import ordermate.database.io.PersistHelper;

public class WorkflowPrintAction extends WorkflowAction {

    public static class Props extends WorkflowAction.Props {
        @Column("fk_virtual_printer") public Property<VirtualPrinter> VIRTUAL_PRINTER;
        public Property<KTSDocketState> KTS_STATE;
        @NotPersisted public Property<List<PrinterGroup>> PRINTER_GROUP_LIST;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<VirtualPrinter> virtualPrinter;
    private KTSDocketState ktsState;
    private List<PrinterGroup> printerGroupList;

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

    public KTSDocketState getKtsState() {
        return ktsState;
    }

    public void setKtsState(KTSDocketState v) {
        ktsState = v;
        markChanged();
    }

    public List<PrinterGroup> getPrinterGroupList() {
        if (printerGroupList == null) {
            printerGroupList = PersistHelper.links(this, "workflow_print_action_group_link", PrinterGroup.class);
        }
        return printerGroupList;
    }

    public void setPrinterGroupList(List<PrinterGroup> v) {
        printerGroupList = v == null ? null : new ArrayList<PrinterGroup>(v);
        markChanged();
    }

    @Override
    public void saveChild() {
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "workflow_print_action_group_link", printerGroupList);
    }

    @Override
    public WorkflowActionType getActionType() {
        return WorkflowActionType.Print;
    }

    /** The printer groups printed to; empty means all groups. */
    public Set<PrinterGroup> getPrinterGroups() {
        return new LinkedHashSet<PrinterGroup>(getPrinterGroupList());
    }

    /** {@code null} (or empty) selects every group. */
    public void setPrinterGroups(Set<PrinterGroup> groups) {
        printerGroupList = groups == null ? new ArrayList<PrinterGroup>() : new ArrayList<PrinterGroup>(groups);
        markChanged();
    }
}
