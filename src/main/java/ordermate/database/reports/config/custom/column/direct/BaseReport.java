package ordermate.database.reports.config.custom.column.direct;

/**
 * The sales figures a custom report column can be read from. {@link #Flexi} has no columns of its
 * own: its query is made entirely of the report's query parts.
 */
public enum BaseReport {
    Sales, Takings, Covers, Categories, Items, Adjustments, Flexi
}
