package ordermate.database.reports.config;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ordermate.database.reports.config.custom.CustomReportQueryPart;

/** Works out the columns of one base report, per group, for custom reports. */
public interface BaseReportCompiler {

    /** The columns the base report offers (query part select columns included). */
    List<String> getDirectColumns();

    /** Adds the query parts meant for this base report to its query. */
    void applyQueryPart(List<CustomReportQueryPart> parts);

    /** Values per group label (in group order) and column, for the days from start to end. */
    Map<String, Map<String, Object>> compile(Date start, Date end, BaseReportGrouping grouping);
}
