package ordermate.database.reports.config.custom;

/** The custom report a compiler runs. */
public class CustomReportSearchParams {
    private final CustomReport report;

    public CustomReportSearchParams(CustomReport report) {
        this.report = report;
    }

    public CustomReport getReport() {
        return report;
    }
}
