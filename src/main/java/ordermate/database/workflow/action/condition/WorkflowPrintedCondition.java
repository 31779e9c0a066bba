package ordermate.database.workflow.action.condition;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.VirtualPrinter;

public class WorkflowPrintedCondition extends WorkflowCondition {

    public static class Props extends WorkflowCondition.Props {
        @Column("fk_printer_group") public Property<PrinterGroup> PRINTER_GROUP;
        @Column("fk_virtual_printer") public Property<VirtualPrinter> VIRTUAL_PRINTER;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<PrinterGroup> printerGroup;
    private CachedFKReference<VirtualPrinter> virtualPrinter;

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

    @Override
    public WorkflowConditionType getConditionType() {
        return WorkflowConditionType.Printed;
    }
}
