package ordermate.reports.impl;

import java.io.InputStream;
import java.util.HashMap;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

import ordermate.OrderMate;

/**
 * The one-page report shown in place of a report that failed to load.
 */
public final class ErrorReportProvider {

    private static JasperReport compiled;

    private ErrorReportProvider() {
    }

    public static synchronized JasperPrint getJasperPrint() {
        try {
            if (compiled == null) {
                InputStream in = ErrorReportProvider.class.getResourceAsStream("/ordermate/reports/impl/ErrorReport.jrxml");
                compiled = JasperCompileManager.compileReport(in);
            }
            return JasperFillManager.fillReport(compiled, new HashMap<String, Object>(), new JREmptyDataSource(1));
        } catch (JRException ex) {
            OrderMate.LOG.error("Could not create the error report", ex);
            return new JasperPrint();
        }
    }
}
