package ordermate.database.config.report;

public class DefaultReportConfig {

    private final String name;
    private final String cron;
    private final String period;
    private final String filterName;

    /** A default report: its type name, cron schedule, period value and the filter the period goes in. */
    public DefaultReportConfig(String name, String cron, String period, String filterName) {
        this.name = name;
        this.cron = cron;
        this.period = period;
        this.filterName = filterName;
    }

    public String getName() {
        return name;
    }

    public String getCron() {
        return cron;
    }

    public String getPeriod() {
        return period;
    }

    public String getFilterName() {
        return filterName;
    }
}
