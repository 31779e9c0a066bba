package ordermate.database.reports.reconciliation;

import ordermate.database.finance.reconciliation.ShiftReconciliation;

/** The detailed report of the latest completed shift reconciliation (for emailing). */
public class ReconciliationReportMaker extends ReconciliationReportProvider {

    public ReconciliationReportMaker() {
        super(latest());
    }

    private static ReconciliationReportCompiler latest() {
        ReconciliationReportCompiler compiler = new ReconciliationReportCompiler();
        ShiftReconciliation last = null;
        for (ShiftReconciliation r : ShiftReconciliation.Reports.getShiftReconciliations()) {
            if (r.isCompleted() && (last == null || r.getCreationTime() != null && last.getCreationTime() != null
                    && r.getCreationTime().after(last.getCreationTime()))) {
                last = r;
            }
        }
        compiler.setReconciliation(last);
        return compiler;
    }
}
