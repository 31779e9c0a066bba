package ordermate.database.reports.periodstock;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;

/** Printable period stock report. */
public class PeriodStockAreaReportProvider extends TableReportProvider {
    private final PeriodStockAreaReport report;

    public PeriodStockAreaReportProvider(PeriodStockAreaReport report) {
        this.report = report;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        String period = (report.getStart() == null ? "" : report.getStart().getLabel()) + " - "
                + (report.getEnd() == null ? "NOW" : report.getEnd().getLabel());
        return print("Period Stock", period, new PeriodStockTableModel(report));
    }
}
