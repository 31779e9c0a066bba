package ordermate.database.reports.config.custom;

import au.com.ordermate.oquery.search.QueryPart;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import ordermate.database.reports.config.BaseReportGrouping;
import ordermate.database.reports.config.custom.column.CustomColumnFactory;
import ordermate.database.reports.config.custom.column.CustomReportColumn;
import ordermate.database.reports.config.custom.column.CustomReportColumnType;
import ordermate.database.reports.config.custom.column.derived.DerivedReportColumn;
import ordermate.database.reports.config.custom.column.direct.BaseReport;
import ordermate.database.reports.config.custom.column.direct.DirectReportColumn;

/**
 * The fixed (legacy) file form of a custom report: a properties file with the report's settings,
 * columns, series and query parts (sub reports are not part of this form).
 */
public class CustomReportIO {

    public void writeCustomReport(CustomReport report, OutputStream out) throws IOException {
        Properties p = new Properties();
        put(p, "title", report.getTitle());
        put(p, "subTitle", report.getSubTitle());
        put(p, "grouping", report.getGrouping());
        put(p, "defaultPeriod", report.getDefaultPeriod());
        put(p, "landscape", report.getLandscape());
        put(p, "columnBorder", report.getColumnBorder());
        int i = 0;
        for (CustomReportColumn c : report.getSequencedColumns()) {
            String k = "column." + i++ + ".";
            put(p, k + "type", c.getColumnType());
            put(p, k + "label", c.getLabel());
            put(p, k + "key", c.getUniqueKey());
            put(p, k + "sequence", c.getSequence());
            put(p, k + "visible", c.getVisible());
            put(p, k + "format", c.getFormat());
            put(p, k + "inTotal", c.getInTotal());
            put(p, k + "inAverage", c.getInAverage());
            put(p, k + "width", c.getWidth());
            if (c instanceof DirectReportColumn) {
                DirectReportColumn d = (DirectReportColumn) c;
                put(p, k + "baseReport", d.getBaseReport());
                put(p, k + "property", d.getBaseReportProperty());
                put(p, k + "subType", d.getSubType());
            } else if (c instanceof DerivedReportColumn) {
                put(p, k + "operation", ((DerivedReportColumn) c).getOperation());
            }
        }
        i = 0;
        for (CustomReportSeries s : report.getSeries()) {
            String k = "series." + i++ + ".";
            put(p, k + "label", s.getLabel());
            put(p, k + "grouping", s.getGrouping());
            put(p, k + "ordering", s.getOrdering());
            put(p, k + "limit", s.getLimit());
            put(p, k + "showTotal", s.getShowTotal());
            put(p, k + "showAverage", s.getShowAverage());
        }
        i = 0;
        for (CustomReportQueryPart q : report.getQueryParts()) {
            String k = "part." + i++ + ".";
            put(p, k + "baseReport", q.getBaseReport());
            put(p, k + "subType", q.getSubType());
            put(p, k + "type", q.getPartType());
            put(p, k + "text", q.getPartText());
            put(p, k + "extra", q.getExtra());
            put(p, k + "colName", q.getColName());
            put(p, k + "sequence", q.getSequence());
        }
        p.store(out, "Custom report");
    }

    /** A new (unsaved) report read from the fixed form. */
    public CustomReport readIn(InputStream in) throws IOException {
        Properties p = new Properties();
        p.load(in);
        if (p.getProperty("title") == null) {
            throw new IOException("Not a custom report file");
        }
        CustomReport report = new CustomReport(p.getProperty("title"), null);
        report.setSubTitle(p.getProperty("subTitle"));
        report.setGrouping(p.getProperty("grouping") == null ? BaseReportGrouping.Day : BaseReportGrouping.valueOf(p.getProperty("grouping")));
        report.setDefaultPeriod(p.getProperty("defaultPeriod"));
        report.setLandscape(Boolean.valueOf(p.getProperty("landscape")));
        if (p.getProperty("columnBorder") != null) {
            report.setColumnBorder(p.getProperty("columnBorder"));
        }
        CustomColumnFactory factory = new CustomColumnFactory();
        for (int i = 0; p.getProperty("column." + i + ".type") != null; i++) {
            String k = "column." + i + ".";
            CustomReportColumn c = factory.makeColumn(CustomReportColumnType.valueOf(p.getProperty(k + "type")), report);
            c.setLabel(p.getProperty(k + "label"));
            c.setUniqueKey(p.getProperty(k + "key"));
            c.setSequence(integer(p.getProperty(k + "sequence")));
            c.setVisible(!"false".equals(p.getProperty(k + "visible")));
            c.setFormat(p.getProperty(k + "format"));
            c.setInTotal(Boolean.valueOf(p.getProperty(k + "inTotal")));
            c.setInAverage(Boolean.valueOf(p.getProperty(k + "inAverage")));
            c.setWidth(integer(p.getProperty(k + "width")));
            if (c instanceof DirectReportColumn) {
                DirectReportColumn d = (DirectReportColumn) c;
                d.setBaseReport(p.getProperty(k + "baseReport") == null ? BaseReport.Sales : BaseReport.valueOf(p.getProperty(k + "baseReport")));
                d.setBaseReportProperty(p.getProperty(k + "property"));
                d.setSubType(p.getProperty(k + "subType"));
            } else if (c instanceof DerivedReportColumn) {
                ((DerivedReportColumn) c).setOperation(p.getProperty(k + "operation"));
            }
            report.addColumn(c);
        }
        for (int i = 0; p.getProperty("series." + i + ".label") != null; i++) {
            String k = "series." + i + ".";
            CustomReportSeries s = new CustomReportSeries(report);
            s.setLabel(p.getProperty(k + "label"));
            if (p.getProperty(k + "grouping") != null) {
                s.setGrouping(BaseReportGrouping.valueOf(p.getProperty(k + "grouping")));
            }
            s.setOrdering(p.getProperty(k + "ordering"));
            s.setLimit(integer(p.getProperty(k + "limit")));
            s.setShowTotal(Boolean.valueOf(p.getProperty(k + "showTotal")));
            s.setShowAverage(Boolean.valueOf(p.getProperty(k + "showAverage")));
            report.addSeries(s);
        }
        for (int i = 0; p.getProperty("part." + i + ".type") != null; i++) {
            String k = "part." + i + ".";
            CustomReportQueryPart q = new CustomReportQueryPart(report, QueryPart.valueOf(p.getProperty(k + "type")));
            q.setBaseReport(p.getProperty(k + "baseReport") == null ? null : BaseReport.valueOf(p.getProperty(k + "baseReport")));
            q.setSubType(p.getProperty(k + "subType"));
            q.setPartText(p.getProperty(k + "text"));
            q.setExtra(p.getProperty(k + "extra"));
            q.setColName(p.getProperty(k + "colName"));
            q.setSequence(integer(p.getProperty(k + "sequence")));
            report.addQueryPart(q);
        }
        return report;
    }

    private static void put(Properties p, String key, Object value) {
        if (value != null) {
            p.setProperty(key, value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
        }
    }

    private static Integer integer(String s) {
        return s == null ? 0 : Integer.valueOf(s);
    }
}
