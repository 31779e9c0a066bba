package ordermate.database.reports.config;

/** What the rows of a custom report (or series) are: one per trading day, week, month, location or shift. */
public enum BaseReportGrouping {
    None("Total"), Day("Day"), Week("Week"), Month("Month"), SalesLocation("Sales Location"), Shift("Shift");

    private final String label;

    BaseReportGrouping(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
