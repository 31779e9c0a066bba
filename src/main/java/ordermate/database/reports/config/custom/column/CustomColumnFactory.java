package ordermate.database.reports.config.custom.column;

import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.column.derived.DerivedReportColumn;
import ordermate.database.reports.config.custom.column.direct.DirectReportColumn;

/** Makes a new column of a type for a report. */
public class CustomColumnFactory {

    public CustomReportColumn makeColumn(CustomReportColumnType type, CustomReport report) {
        CustomReportColumn column = type == CustomReportColumnType.Derived ? new DerivedReportColumn(report) : new DirectReportColumn(report);
        column.setLabel("New Column");
        return column;
    }
}
