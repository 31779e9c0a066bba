package ordermate.database.reports.maker;

import au.com.ordermate.oquery.search.control.SearchFilterControl;
import au.com.ordermate.search.IRangedSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.SearchFilterI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.OrderMate;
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
            if (stored == null || stored.getSearchValue() == null || stored.getSearchValue().trim().isEmpty()) {
                continue;
            }
            if (filter instanceof IRangedSearchFilter) {
                setPeriod(filter, stored.getSearchValue());
            } else if (filter instanceof ISingleValueSearchFilter) {
                ((ISingleValueSearchFilter) filter).setSearchValue(stored.getSearchValue());
            }
        }
    }

    /**
     * Sets a date filter to the days a stored value names, counted back from today: "-1d" is
     * yesterday, "-7d: Now" the days from a week ago to today (units d, w, m and y). A value that
     * names no period leaves the filter as it was.
     */
    @SuppressWarnings("unchecked")
    static void setPeriod(SearchFilterI filter, String value) {
        String[] parts = value.split(":");
        try {
            Date start = day(parts[0]);
            Date end = parts.length > 1 ? day(parts[1]) : start;
            ((IRangedSearchFilter<Date>) filter).setStart(start);
            ((IRangedSearchFilter<Date>) filter).setEnd(end);
        } catch (IllegalArgumentException e) {
            OrderMate.LOG.warn("Report filter value " + value + " names no period", e);
        }
    }

    private static Date day(String part) {
        String p = part.trim().toLowerCase();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (!p.equals("now")) {
            int unit = p.isEmpty() ? -1 : "dwmy".indexOf(p.charAt(p.length() - 1));
            if (unit < 0) {
                throw new IllegalArgumentException(part);
            }
            int[] fields = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};
            cal.add(fields[unit], Integer.parseInt(p.substring(0, p.length() - 1).trim()));
        }
        return cal.getTime();
    }

    public JasperPrint createJasperReport() throws JRException {
        return createProvider().getReportPrint();
    }

    public String createCsv() throws JRException {
        return createCsv(tabulateResults(createProvider(), null));
    }

    /**
     * The report as a table: the texts of each printed line (elements at the same height on a
     * page), each in the column of the heading above it, empty cells kept; a line wider than a
     * column on its own (title) is one cell. The page footer (creation time, page numbers) and
     * the headings repeated on later pages are left out. The print is made from the provider when
     * none is given.
     */
    public static List<List<String>> tabulateResults(ReportProvider provider, JasperPrint print) throws JRException {
        JasperPrint filled = print != null ? print : provider.getReportPrint();
        List<List<String>> table = new ArrayList<List<String>>();
        if (filled == null) {
            return table;
        }
        int bottom = filled.getPageHeight() - (filled.getBottomMargin() == null ? 0 : filled.getBottomMargin());
        List<Map<Integer, JRPrintText>> lines = new ArrayList<Map<Integer, JRPrintText>>();
        Map<Integer, JRPrintText> headings = new TreeMap<Integer, JRPrintText>();
        for (JRPrintPage page : filled.getPages()) {
            Map<Integer, Map<Integer, JRPrintText>> byY = new TreeMap<Integer, Map<Integer, JRPrintText>>();
            for (JRPrintElement e : page.getElements()) {
                if (e instanceof JRPrintText && e.getY() + e.getHeight() < bottom) {
                    Map<Integer, JRPrintText> line = byY.get(e.getY());
                    if (line == null) {
                        line = new TreeMap<Integer, JRPrintText>();
                        byY.put(e.getY(), line);
                    }
                    line.put(e.getX(), (JRPrintText) e);
                }
            }
            for (Map<Integer, JRPrintText> line : byY.values()) {
                lines.add(line);
                if (line.size() > headings.size()) {
                    headings = line;
                }
            }
        }
        List<Integer> columns = new ArrayList<Integer>(headings.keySet());
        List<String> headingTexts = null;
        for (Map<Integer, JRPrintText> line : lines) {
            List<String> row = new ArrayList<String>();
            JRPrintText first = line.values().iterator().next();
            if (line.size() == 1 && columns.size() > 1 && first.getWidth() > headings.get(columns.get(0)).getWidth()) {
                row.add(text(first));
            } else {
                for (int i = 0; i < columns.size(); i++) {
                    row.add("");
                }
                for (JRPrintText e : line.values()) {
                    int column = 0;
                    while (column + 1 < columns.size() && columns.get(column + 1) <= e.getX()) {
                        column++;
                    }
                    row.set(column, text(e));
                }
            }
            if (line == headings) {
                headingTexts = row;
            } else if (row.equals(headingTexts)) {
                continue;
            }
            if (!String.join("", row).isEmpty()) {
                table.add(row);
            }
        }
        return table;
    }

    private static String text(JRPrintText e) {
        return e.getFullText() == null ? "" : e.getFullText().trim();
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
