package au.com.ordermate.reports;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.swing.JRViewer;

import ordermate.database.misc.BusinessInfo;

/**
 * A printed report made from a .jrxml template (a class path resource, or a file when a custom
 * template is set) filled with the subclass's parameters and rows.
 */
public abstract class PrintDataReport {

    private static final Map<String, JasperReport> COMPILED = new ConcurrentHashMap<String, JasperReport>();

    private String template;
    private JasperPrint report;

    protected PrintDataReport(String template) {
        this.template = template;
    }

    /**
     * Uses the given template file instead of the resource when the path names an existing file.
     */
    protected void useCustomTemplate(String path) {
        if (path != null && !path.trim().isEmpty() && new File(path.trim()).isFile()) {
            template = path.trim();
        }
    }

    protected abstract Map<String, Object> getParameters();

    protected abstract JRDataSource getDataSource();

    /**
     * The business name and details (number, address, phone) for the report header.
     */
    protected Map<String, Object> getBusinessParameters() {
        Map<String, Object> params = new HashMap<String, Object>();
        BusinessInfo info = BusinessInfo.getInstance();
        params.put("BUSINESS_NAME", info.getName());
        StringBuilder details = new StringBuilder();
        if (info.getAbn() != null && !info.getAbn().isEmpty()) {
            details.append(info.getBusinessNumberType()).append(": ").append(info.getAbn()).append('\n');
        }
        appendLine(details, info.getAddress1());
        appendLine(details, info.getAddress2());
        appendLine(details, info.getPhone());
        params.put("BUSINESS_DETAILS", details.toString().trim());
        return params;
    }

    private static void appendLine(StringBuilder text, String line) {
        if (line != null && !line.trim().isEmpty()) {
            text.append(line.trim()).append('\n');
        }
    }

    public void generate() throws JRException {
        report = JasperFillManager.fillReport(compile(), getParameters(), getDataSource());
    }

    private JasperReport compile() throws JRException {
        JasperReport compiled = COMPILED.get(template);
        if (compiled == null) {
            File file = new File(template);
            if (file.isFile()) {
                compiled = JasperCompileManager.compileReport(file.getPath());
            } else {
                InputStream in = PrintDataReport.class.getResourceAsStream(template);
                if (in == null) {
                    throw new JRException("Report template not found: " + template);
                }
                compiled = JasperCompileManager.compileReport(in);
            }
            COMPILED.put(template, compiled);
        }
        return compiled;
    }

    public JasperPrint getReport() {
        return report;
    }

    public JRViewer getReportViewer() {
        return new JRViewer(report);
    }

    /**
     * Appends this report's pages to target; with no target this report itself is returned.
     */
    public JasperPrint addPagesToReport(JasperPrint target) {
        if (target == null) {
            return report;
        }
        for (JRPrintPage page : report.getPages()) {
            target.addPage(page);
        }
        return target;
    }
}
