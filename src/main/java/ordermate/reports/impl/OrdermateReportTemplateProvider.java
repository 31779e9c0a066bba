package ordermate.reports.impl;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import ordermate.database.users.User;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;

/**
 * Fills a .jrxml template (class path resource) with rows of T; the user running the report is
 * passed as the OM_USER parameter.
 *
 * @param <T> the row type
 */
public abstract class OrdermateReportTemplateProvider<T> implements ReportProvider {

    private final Map<String, Object> parameters = new HashMap<String, Object>();
    private volatile boolean busy;
    private JasperReport compiled;

    /**
     * Class path of the .jrxml template.
     */
    protected abstract String getTemplate();

    /**
     * The rows of the report, read when it is filled.
     */
    protected abstract List<T> getRows();

    public void setUser(User user) {
        parameters.put("OM_USER", user);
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
        if (compiled == null) {
            InputStream in = getClass().getResourceAsStream(getTemplate());
            if (in == null) {
                throw new JRException("Report template not found: " + getTemplate());
            }
            compiled = JasperCompileManager.compileReport(in);
        }
        return JasperFillManager.fillReport(compiled, new HashMap<String, Object>(parameters), new JRBeanCollectionDataSource(getRows()));
    }
}
