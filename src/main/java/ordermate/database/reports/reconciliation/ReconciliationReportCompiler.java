package ordermate.database.reports.reconciliation;

import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.Price;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.ShiftReconciliation;

/**
 * The lines of a shift reconciliation report: per cash drawer the counted amounts against what
 * the system expected (cash taken, credit, web, tips) and the variances; the summary only the totals.
 */
public class ReconciliationReportCompiler {
    private static final Property<?>[][] LINES = {
        {CashdrawerReconciliation.Properties.ACTUAL_CASH_TAKEN, CashdrawerReconciliation.Properties.SYSTEM_CASH,
            CashdrawerReconciliation.Properties.CASH_VARIANCE},
        {CashdrawerReconciliation.Properties.CREDIT_TOTAL, CashdrawerReconciliation.Properties.SYSTEM_CREDIT,
            CashdrawerReconciliation.Properties.CREDIT_VARIANCE},
        {CashdrawerReconciliation.Properties.WEB_TOTAL, CashdrawerReconciliation.Properties.SYSTEM_WEB,
            CashdrawerReconciliation.Properties.WEB_VARIANCE},
        {CashdrawerReconciliation.Properties.TIPS_TOTAL, CashdrawerReconciliation.Properties.SYSTEM_TIPS, null},
        {CashdrawerReconciliation.Properties.ALL_COMPONENTS_TOTAL, CashdrawerReconciliation.Properties.SYSTEM_TOTAL,
            CashdrawerReconciliation.Properties.TOTAL_VARIANCE}};
    private static final String[] NAMES = {"Cash", "Credit", "Web", "Tips", "Total"};
    private ShiftReconciliation reconciliation;
    private boolean summary;

    public void setReconciliation(ShiftReconciliation reconciliation) {
        this.reconciliation = reconciliation;
    }

    public ShiftReconciliation getReconciliation() {
        return reconciliation;
    }

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

    public boolean isSummary() {
        return summary;
    }

    /** Rows of (cash drawer, line, counted, system, variance). */
    public List<Object[]> compile() {
        List<Object[]> rows = new ArrayList<Object[]>();
        if (reconciliation == null) {
            return rows;
        }
        double[][] totals = new double[LINES.length][3];
        for (CashdrawerReconciliation drawer : reconciliation.getCashDrawerReconciliations()) {
            for (int i = 0; i < LINES.length; i++) {
                double[] v = new double[3];
                for (int j = 0; j < 3; j++) {
                    v[j] = LINES[i][j] == null ? v[0] - v[1] : value(drawer.getPropertyValue(LINES[i][j]));
                    totals[i][j] += v[j];
                }
                if (!summary) {
                    rows.add(new Object[] {String.valueOf(drawer.getCashdrawer()), NAMES[i], v[0], v[1], v[2]});
                }
            }
        }
        for (int i = 0; i < LINES.length; i++) {
            rows.add(new Object[] {"All Cash Drawers", NAMES[i], totals[i][0], totals[i][1], totals[i][2]});
        }
        return rows;
    }

    private static double value(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o instanceof Price ? ((Price) o).doubleValue() : 0;
    }
}
