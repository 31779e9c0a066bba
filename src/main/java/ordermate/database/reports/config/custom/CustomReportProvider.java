package ordermate.database.reports.config.custom;

import java.util.ArrayList;
import java.util.Date;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.reports.TableReportProvider;
import ordermate.database.reports.config.custom.compiler.CustomReportCompiler;

/** Prints a compiled custom report: each table (report, series, sub reports) in turn. */
public class CustomReportProvider extends TableReportProvider {
    private final CustomReportCompiler compiler;

    public CustomReportProvider(CustomReportCompiler compiler) {
        this.compiler = compiler;
    }

    @Override
    public JasperPrint getReportPrint() throws JRException {
        if (compiler.getSections().isEmpty()) {
            compiler.compileReport();
        }
        Date start = compiler.getStart();
        Date end = compiler.getEnd();
        String period = format(start) + (start.equals(end) ? "" : " to " + format(end));
        JasperPrint all = null;
        for (CustomReportCompiler.Section s : compiler.getSections()) {
            JasperPrint print = print(s.getTitle(), all == null ? period : "", s.getColumns(), s.getRows());
            if (all == null) {
                all = print;
            } else {
                for (JRPrintPage page : new ArrayList<JRPrintPage>(print.getPages())) {
                    all.addPage(page);
                }
            }
        }
        return all;
    }
}
