package ordermate.database.reports.reconciliation;

import java.util.Arrays;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;

/** Printable shift reconciliation (detail per cash drawer or summary). */
public class ReconciliationReportProvider extends TableReportProvider {
    private final ReconciliationReportCompiler compiler;

    public ReconciliationReportProvider(ReconciliationReportCompiler compiler) {
        this.compiler = compiler;
    }

    public ReconciliationReportCompiler getCompiler() {
        return compiler;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        String subtitle = compiler.getReconciliation() == null ? "" : compiler.getReconciliation().getLabel();
        return print(compiler.isSummary() ? "Reconciliation Summary" : "Reconciliation Detail", subtitle,
                Arrays.asList("Cash Drawer", "", "Counted", "System", "Variance"), compiler.compile());
    }
}
