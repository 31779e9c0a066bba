package ordermate.database.workflow.action;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.cache.CachedFKReference;
import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.database.hardware.physical.kts.KTSDocketState;

public class WorkflowKTSStateAction extends WorkflowAction {

    public static class Props extends WorkflowAction.Props {
        @Column("fk_kts_printer") public Property<KTSDocketPrinter> KTS_PRINTER;
        public Property<KTSDocketState> FROM_STATE;
        public Property<KTSDocketState> TO_STATE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KTSDocketPrinter> ktsPrinter;
    private KTSDocketState fromState;
    private KTSDocketState toState;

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

    public KTSDocketState getFromState() {
        return fromState;
    }

    public void setFromState(KTSDocketState v) {
        fromState = v;
        markChanged();
    }

    public KTSDocketState getToState() {
        return toState;
    }

    public void setToState(KTSDocketState v) {
        toState = v;
        markChanged();
    }

    @Override
    public WorkflowActionType getActionType() {
        return WorkflowActionType.KTSState;
    }
}
