package ordermate.database.reports.config.custom.compiler;

import au.com.ordermate.util.DateTimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.config.BaseReportCompiler;
import ordermate.database.reports.config.BaseReportGrouping;
import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.CustomReportSearchParams;
import ordermate.database.reports.config.custom.CustomReportSeries;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.derived.DerivedReportColumn;
import ordermate.database.reports.config.custom.column.direct.DirectReportColumn;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

/**
 * Runs a custom report for the period beginning on a date: the report's table (rows per its
 * grouping), one table per series, then its sub reports.
 */
public class CustomReportCompiler {
    private final CustomReport report;
    private PeriodReportAdapter period = PeriodReportAdapter.DAILY;
    private Date reportDate = new Date();
    private final List<Section> sections = new ArrayList<Section>();

    /** One printed table. */
    public static class Section {
        private final String title;
        private final List<String> columns = new ArrayList<String>();
        private final List<Object[]> rows = new ArrayList<Object[]>();

        Section(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getColumns() {
            return columns;
        }

        public List<Object[]> getRows() {
            return rows;
        }
    }

    public CustomReportCompiler(CustomReport report) {
        this.report = report;
    }

    public CustomReportCompiler(CustomReportSearchParams params) {
        this(params.getReport());
    }

    public CustomReport getReport() {
        return report;
    }

    public void setPeriodReportAdapter(PeriodReportAdapter period) {
        this.period = period == null ? PeriodReportAdapter.DAILY : period;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate == null ? new Date() : reportDate;
    }

    /** The first day of the period (an edited range: its own first day). */
    public Date getStart() {
        return period.getDateOffset().calcStart(getEnd());
    }

    /**
     * The last day of the period that begins on the report date, as the report screens give the
     * period's first day (a week ends six days later; an edited range on its own last day).
     */
    public Date getEnd() {
        Date date = PeriodReportAdapter.WEEK_ENDING.equals(period) ? DateTimeUtils.addTime(reportDate, Calendar.DAY_OF_MONTH, 6) : reportDate;
        return period.getDateOffset().calcEnd(date);
    }

    public List<Section> getSections() {
        return sections;
    }

    public void compileReport() {
        sections.clear();
        compile(report, 0);
    }

    private void compile(CustomReport r, int depth) {
        if (depth > 5) {
            return;
        }
        sections.add(table(r, r.getTitle(), r.getGrouping(), null, 0, false, false));
        for (CustomReportSeries s : r.getSeries()) {
            sections.add(table(r, s.getLabel(), s.getGrouping(), s.getOrdering(), s.getLimit() == null ? 0 : s.getLimit(),
                    Boolean.TRUE.equals(s.getShowTotal()), Boolean.TRUE.equals(s.getShowAverage())));
        }
        for (CustomReport sub : r.getSubReports()) {
            compile(sub, depth + 1);
        }
    }

    private Section table(CustomReport r, String title, BaseReportGrouping grouping, String ordering, int limit, boolean total,
            boolean average) {
        List<CustomReportColumn> columns = r.getSequencedColumns();
        Map<String, Map<String, Object>> byGroup = new LinkedHashMap<String, Map<String, Object>>();
        Map<String, Map<String, Map<String, Object>>> cache = new LinkedHashMap<String, Map<String, Map<String, Object>>>();
        DefaultBaseReportCompilerFactory factory = new DefaultBaseReportCompilerFactory();
        for (CustomReportColumn c : columns) {
            if (!(c instanceof DirectReportColumn)) {
                continue;
            }
            DirectReportColumn d = (DirectReportColumn) c;
            boolean omit = Boolean.TRUE.equals(d.getOmitGroup());
            String key = d.getBaseReport() + "|" + d.getSubType() + "|" + omit;
            Map<String, Map<String, Object>> data = cache.get(key);
            if (data == null) {
                BaseReportCompiler compiler = factory.createCompiler(d.getBaseReport(), d.getSubType());
                compiler.applyQueryPart(r.getQueryParts());
                data = compiler.compile(getStart(), getEnd(), omit ? BaseReportGrouping.None : grouping);
                cache.put(key, data);
            }
            for (Map.Entry<String, Map<String, Object>> e : data.entrySet()) {
                if (!omit) {
                    row(byGroup, e.getKey()).put(columnKey(c), e.getValue().get(d.getBaseReportProperty()));
                }
            }
        }
        for (CustomReportColumn c : columns) {
            if (c instanceof DirectReportColumn && Boolean.TRUE.equals(((DirectReportColumn) c).getOmitGroup())) {
                DirectReportColumn d = (DirectReportColumn) c;
                Map<String, Map<String, Object>> data = cache.get(d.getBaseReport() + "|" + d.getSubType() + "|true");
                Object v = data == null || data.isEmpty() ? null : data.values().iterator().next().get(d.getBaseReportProperty());
                for (Map<String, Object> row : byGroup.values()) {
                    row.put(columnKey(c), v);
                }
            }
        }
        List<Map.Entry<String, Map<String, Object>>> rows = new ArrayList<Map.Entry<String, Map<String, Object>>>(byGroup.entrySet());
        rows.removeIf(e -> removed(columns, e.getValue()));
        for (Map.Entry<String, Map<String, Object>> e : rows) {
            for (CustomReportColumn c : columns) {
                if (c instanceof DerivedReportColumn) {
                    e.getValue().put(columnKey(c), new DerivedValue(((DerivedReportColumn) c).getOperation(), columns, e.getValue()).value());
                }
            }
        }
        sort(rows, columns, ordering);
        if (limit > 0 && rows.size() > limit) {
            rows = rows.subList(0, limit);
        }
        Section section = new Section(title);
        section.columns.add(grouping == null ? "" : grouping.toString());
        List<CustomReportColumn> shown = new ArrayList<CustomReportColumn>();
        for (CustomReportColumn c : columns) {
            if (!Boolean.FALSE.equals(c.getVisible())) {
                shown.add(c);
                section.columns.add(c.getLabel());
            }
        }
        for (Map.Entry<String, Map<String, Object>> e : rows) {
            Object[] row = new Object[shown.size() + 1];
            row[0] = e.getKey();
            for (int i = 0; i < shown.size(); i++) {
                row[i + 1] = format(shown.get(i), e.getValue().get(columnKey(shown.get(i))));
            }
            section.rows.add(row);
        }
        if (total || average) {
            addSummary(section, shown, rows, total, average);
        }
        return section;
    }

    private static Map<String, Object> row(Map<String, Map<String, Object>> rows, String group) {
        Map<String, Object> row = rows.get(group);
        if (row == null) {
            row = new LinkedHashMap<String, Object>();
            rows.put(group, row);
        }
        return row;
    }

    /** The key a column's values are kept under: its unique key, or its sequence. */
    public static String columnKey(CustomReportColumn c) {
        return c.getUniqueKey() != null && !c.getUniqueKey().isEmpty() ? c.getUniqueKey() : "#" + c.getSequence();
    }

    private static boolean removed(List<CustomReportColumn> columns, Map<String, Object> row) {
        for (CustomReportColumn c : columns) {
            if (c instanceof DirectReportColumn && Boolean.TRUE.equals(((DirectReportColumn) c).getRemoveIfNull())
                    && row.get(columnKey(c)) == null) {
                return true;
            }
        }
        return false;
    }

    /** Orders by the column named in the ordering ("key" or "key DESC"), else by group. */
    private static void sort(List<Map.Entry<String, Map<String, Object>>> rows, List<CustomReportColumn> columns, String ordering) {
        if (ordering == null || ordering.trim().isEmpty()) {
            return;
        }
        String[] parts = ordering.trim().split("\\s+");
        final String key = parts[0];
        final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
        rows.sort((a, b) -> {
            double x = number(a.getValue().get(key));
            double y = number(b.getValue().get(key));
            return desc ? Double.compare(y, x) : Double.compare(x, y);
        });
    }

    static double number(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : 0;
    }

    private static Object format(CustomReportColumn c, Object v) {
        if (v == null) {
            return c.getDefaultValue();
        }
        if (v instanceof Number && c.getFormat() != null && !c.getFormat().isEmpty()) {
            try {
                return new DecimalFormat(c.getFormat()).format(((Number) v).doubleValue());
            } catch (IllegalArgumentException e) {
                return v;
            }
        }
        return v;
    }

    private static void addSummary(Section section, List<CustomReportColumn> shown, List<Map.Entry<String, Map<String, Object>>> rows,
            boolean total, boolean average) {
        Object[] totals = new Object[shown.size() + 1];
        Object[] averages = new Object[shown.size() + 1];
        totals[0] = "Total";
        averages[0] = "Average";
        for (int i = 0; i < shown.size(); i++) {
            CustomReportColumn c = shown.get(i);
            double sum = 0;
            int n = 0;
            for (Map.Entry<String, Map<String, Object>> e : rows) {
                double v = number(e.getValue().get(columnKey(c)));
                sum += v;
                if (v != 0 || !Boolean.TRUE.equals(c.getIgnoreZerosInAverage())) {
                    n++;
                }
            }
            totals[i + 1] = Boolean.TRUE.equals(c.getInTotal()) ? format(c, sum) : null;
            averages[i + 1] = Boolean.TRUE.equals(c.getInAverage()) && n > 0 ? format(c, sum / n) : null;
        }
        if (total) {
            section.rows.add(totals);
        }
        if (average) {
            section.rows.add(averages);
        }
    }
}
