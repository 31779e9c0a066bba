package ordermate.database.reports.maker;

import au.com.ordermate.oquery.search.control.SearchFilterControl;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.database.config.report.ReportConfig;
import ordermate.database.config.report.ReportConfigFilter;
import ordermate.database.config.report.ReportProperty;
import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;

/**
 * A report type that can be configured (and scheduled): it offers filters and properties, takes
 * their stored values from a report configuration, and makes the report as a print or as CSV.
 */
public abstract class ConfigurableReportMaker {
    private ReportConfig reportConfig;

    /** The name the report type is stored and listed under. */
    public abstract String getReportType();

    /** The report's filters by their stored names. */
    public abstract List<SearchFilterControl> getReportFilterControls();

    /** The provider of the report with the configured filter values applied. */
    protected abstract ReportProvider createProvider();

    /** Settings of the report type (none by default). */
    public List<ReportProperty> getReportProperties() {
        return new ArrayList<ReportProperty>();
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    /** Takes the configuration and puts its stored filter values into the report's filters. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setReportConfig(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
        if (reportConfig == null) {
            return;
        }
        for (SearchFilterControl control : getReportFilterControls()) {
            ReportConfigFilter stored = reportConfig.getFilter(control.getName());
            SearchFilterI filter = control.getSearchFilter();
            if (stored != null && stored.getSearchValue() != null && !stored.getSearchValue().isEmpty()
                    && filter instanceof ISingleValueSearchFilter) {
                ((ISingleValueSearchFilter) filter).setSearchValue(stored.getSearchValue());
            }
        }
    }

    public JasperPrint createJasperReport() throws JRException {
        return createProvider().getReportPrint();
    }

    public String createCsv() throws JRException {
        return createCsv(tabulateResults(createProvider(), null));
    }

    /**
     * The report as a table: the texts of each printed line (elements at the same height on a
     * page), left to right. The print is made from the provider when none is given.
     */
    public static List<List<String>> tabulateResults(ReportProvider provider, JasperPrint print) throws JRException {
        JasperPrint filled = print != null ? print : provider.getReportPrint();
        List<List<String>> table = new ArrayList<List<String>>();
        if (filled == null) {
            return table;
        }
        for (JRPrintPage page : filled.getPages()) {
            Map<Integer, Map<Integer, String>> lines = new TreeMap<Integer, Map<Integer, String>>();
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText) {
                    String text = ((JRPrintText) e).getFullText();
                    if (text != null && !text.trim().isEmpty()) {
                        Map<Integer, String> line = lines.get(e.getY());
                        if (line == null) {
                            line = new TreeMap<Integer, String>();
                            lines.put(e.getY(), line);
                        }
                        line.put(e.getX(), text.trim());
                    }
                }
            }
            for (Map<Integer, String> line : lines.values()) {
                table.add(new ArrayList<String>(line.values()));
            }
        }
        return table;
    }

    /** The table as CSV, every value quoted. */
    public static String createCsv(List<List<String>> table) {
        StringBuilder sb = new StringBuilder();
        for (List<String> row : table == null ? Collections.<List<String>>emptyList() : table) {
            for (int i = 0; i < row.size(); i++) {
                sb.append(i == 0 ? "" : ",").append('"').append(row.get(i).replace("\"", "\"\"")).append('"');
            }
            sb.append("\r\n");
        }
        return sb.toString();
    }
}
