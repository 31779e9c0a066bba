package ordermate.reports.dynamicjasper.reportbuilder;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.core.layout.HorizontalBandAlignment;
import ar.com.fdvs.dj.domain.AutoText;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.BuilderException;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRRewindableDataSource;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.reports.dynamicjasper.ReportBuilder;

/**
 * Fills a DynamicJasper report built by the subclass from the subclass's data source and the
 * parameters added with addParam.
 */
public abstract class AbstractReportProvider implements DynamicReportProvider {

    private final Map<String, Object> parameters = new HashMap<String, Object>();
    private volatile boolean busy;

    public abstract JRRewindableDataSource getDataSource();

    protected abstract DynamicReport getReport() throws BuilderException;

    public abstract ReportBuilder getBuilder() throws BuilderException;

    /**
     * Extra text printed in the page footer; null for none.
     */
    protected abstract String getAdditionalFooterText();

    protected Map<String, Object> getParameters() {
        return parameters;
    }

    public void addParam(String name, Object value) {
        parameters.put(name, value);
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public JasperPrint getReportPrint() throws JRException {
        DynamicReport report;
        try {
            report = getReport();
        } catch (BuilderException ex) {
            throw new JRException("Could not build the report", ex);
        }
        String footer = getAdditionalFooterText();
        if (footer != null) {
            report.getAutoTexts().add(new AutoText(footer, AutoText.POSITION_FOOTER, HorizontalBandAlignment.LEFT));
        }
        return DynamicJasperHelper.generateJasperPrint(report, new ClassicLayoutManager(), getDataSource(), getParameters());
    }
}
