package ordermate.database.reports.config;

import au.com.ordermate.oquery.search.QueryPart;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.ReportQuery;
import ordermate.database.reports.SalesSql;
import ordermate.database.reports.config.custom.CustomReportQueryPart;
import ordermate.database.reports.config.custom.column.direct.BaseReport;

/**
 * A base report read with one SQL query: a base query, its columns (name and SQL expression), the
 * grouping expression and the query parts added by the report.
 */
public abstract class AbstractBaseReportCompiler implements BaseReportCompiler {
    private final BaseReport baseReport;
    private final String subType;
    private final List<CustomReportQueryPart> parts = new ArrayList<CustomReportQueryPart>();

    protected AbstractBaseReportCompiler(BaseReport baseReport, String subType) {
        this.baseReport = baseReport;
        this.subType = subType;
    }

    public String getSubType() {
        return subType;
    }

    /** The base query with the sub type applied; its trading day is {@link SalesSql#TRADING_DAY_DATE}. */
    protected abstract ReportQuery baseQuery();

    /** The base report's own columns: name to SQL expression (aggregated). */
    protected abstract Map<String, String> columns();

    @Override
    public List<String> getDirectColumns() {
        List<String> names = new ArrayList<String>(columns().keySet());
        for (CustomReportQueryPart p : parts) {
            if (p.getPartType() == QueryPart.SELECT) {
                names.add(p.getColName() == null ? "col" + p.getSequence() : p.getColName());
            }
        }
        return names;
    }

    @Override
    public void applyQueryPart(List<CustomReportQueryPart> queryParts) {
        parts.clear();
        for (CustomReportQueryPart p : queryParts) {
            if (p.appliesTo(baseReport, subType) && p.getPartType() != null && p.getPartText() != null) {
                parts.add(p);
            }
        }
        parts.sort((a, b) -> Integer.compare(a.getSequence() == null ? 0 : a.getSequence(), b.getSequence() == null ? 0 : b.getSequence()));
    }

    /** SQL giving the group label of a row. */
    protected String groupExpression(BaseReportGrouping grouping) {
        String day = SalesSql.TRADING_DAY_DATE;
        switch (grouping == null ? BaseReportGrouping.None : grouping) {
            case Day:
                return "DATE_FORMAT(" + day + ", '%Y-%m-%d')";
            case Week:
                return "DATE_FORMAT(DATE_ADD(DATE(" + day + "), INTERVAL (6 - WEEKDAY(" + day + ")) DAY), '%Y-%m-%d')";
            case Month:
                return "DATE_FORMAT(" + day + ", '%Y-%m')";
            case SalesLocation:
                return "COALESCE(" + SalesSql.SALES_LOCATION_NAME + ", '')";
            case Shift:
                return "COALESCE(" + SalesSql.SHIFT_NAME + ", '')";
            default:
                return "'Total'";
        }
    }

    private ReportQuery query(Date start, Date end, BaseReportGrouping grouping) {
        ReportQuery q = baseQuery();
        q.select(groupExpression(grouping) + " AS group_label");
        for (Map.Entry<String, String> c : columns().entrySet()) {
            q.select(c.getValue() + " AS `" + c.getKey().replace("`", "") + "`");
        }
        for (CustomReportQueryPart p : parts) {
            String text = p.getPartText();
            switch (p.getPartType()) {
                case SELECT:
                    q.select(text + " AS `" + (p.getColName() == null ? "col" + p.getSequence() : p.getColName().replace("`", "")) + "`");
                    break;
                case FROM:
                case JOIN:
                    q.from(text);
                    break;
                case WHERE:
                    q.where("(" + text + ")");
                    break;
                case GROUP_BY:
                    q.groupBy(text);
                    break;
                case HAVING:
                    q.having(text);
                    break;
                case ORDER_BY:
                    q.orderBy(text + (p.getExtra() == null ? "" : " " + p.getExtra()));
                    break;
                default:
                    break;
            }
        }
        if (start != null || end != null) {
            q.days(SalesSql.TRADING_DAY_DATE, start, end);
        }
        return q.groupBy("group_label").orderBy("group_label");
    }

    /** The SQL of the report (as run for a period), to show to the person setting it up. */
    public String getSampleSQL() {
        return query(null, null, BaseReportGrouping.Day).toSql();
    }

    @Override
    public Map<String, Map<String, Object>> compile(Date start, Date end, BaseReportGrouping grouping) {
        List<String> names = new ArrayList<String>();
        names.add("group_label");
        names.addAll(getDirectColumns());
        Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
        for (Object[] r : query(start, end, grouping).rows()) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 1; i < r.length && i < names.size(); i++) {
                row.put(names.get(i), r[i]);
            }
            rows.put(String.valueOf(r[0]), row);
        }
        return rows;
    }
}
