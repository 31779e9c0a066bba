package ordermate.database.reports.config.custom.column;

/** A column read from a base report, or one worked out from other columns. */
public enum CustomReportColumnType {
    Direct, Derived
}
