package ordermate.database.reports.periodtrend;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;

/** Printable period trend. */
public class PeriodTrendReportProvider extends TableReportProvider {
    private final PeriodTrendReportCompiler compiler = new PeriodTrendReportCompiler();

    public PeriodTrendReportCompiler getCompiler() {
        return compiler;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        return print(compiler.getPeriod().getLabel() + " Period Trend", "", compiler.getColumnNames(), compiler.compile());
    }
}
