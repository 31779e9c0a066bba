package ordermate.reports.dynamicjasper.reportbuilder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Something that fills a Jasper report, with parameters and a busy flag that guards reloading.
 */
public interface ReportProvider {

    JasperPrint getReportPrint() throws JRException;

    void addParam(String name, Object value);

    boolean isBusy();

    void setBusy(boolean busy);
}
