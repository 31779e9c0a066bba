package ordermate.database.reports.contest;

import java.util.Arrays;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;
import ordermate.database.reports.contest.compiler.ContestAggregateReportCompiler;

/** Printable staff contest results. */
public class ContestAggregateReportProvider extends TableReportProvider {
    private final ContestAggregateReportCompiler compiler;

    public ContestAggregateReportProvider(ContestAggregateReportCompiler compiler) {
        this.compiler = compiler;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        return print("Contest: " + compiler.getParams().getContest(), "", Arrays.asList("Staff", "Day Part", "Quantity", "Value"),
                compiler.getRows());
    }
}
