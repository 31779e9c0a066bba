package ordermate.database.workflow.action.condition;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.PrinterGroup;

public class WorkflowContainsCondition extends WorkflowCondition {

    public static class Props extends WorkflowCondition.Props {
        @Column("fk_printer_group") public Property<PrinterGroup> PRINTER_GROUP;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<PrinterGroup> printerGroup;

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

    @Override
    public WorkflowConditionType getConditionType() {
        return WorkflowConditionType.Contains;
    }
}
