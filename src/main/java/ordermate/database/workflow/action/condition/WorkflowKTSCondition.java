package ordermate.database.workflow.action.condition;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.PrinterGroup;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSDocketState;

public class WorkflowKTSCondition extends WorkflowCondition {

    public static class Props extends WorkflowCondition.Props {
        @Column("fk_printer_group") public Property<PrinterGroup> PRINTER_GROUP;
        @Column("fk_kts_printer") public Property<KTSDocketPrinter> KTS_PRINTER;
        public Property<KTSDocketState> DOCKET_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<PrinterGroup> printerGroup;
    private CachedFKReference<KTSDocketPrinter> ktsPrinter;
    private KTSDocketState docketState;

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

    public KTSDocketPrinter getKtsPrinter() {
        return ktsPrinter == null ? null : ktsPrinter.resolve();
    }

    public void setKtsPrinter(KTSDocketPrinter v) {
        if (ktsPrinter == null) {
            ktsPrinter = new CachedFKReference<KTSDocketPrinter>(KTSDocketPrinter.class);
        }
        ktsPrinter.set(v);
        markChanged();
    }

    public KTSDocketState getDocketState() {
        return docketState;
    }

    public void setDocketState(KTSDocketState v) {
        docketState = v;
        markChanged();
    }

    @Override
    public WorkflowConditionType getConditionType() {
        return WorkflowConditionType.KTS;
    }
}
