package ordermate.database.reports.weekdaysales;

import java.util.Collection;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportCompiler;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportSummary;

/** Printable average sales per hour and weekday. */
public class WeekdaySalesByHourReportProvider extends SearcherReportProvider<WeekdaySalesByHourReportSummary> {
    private final WeekdaySalesByHourReportCompiler compiler;

    public WeekdaySalesByHourReportProvider(WeekdaySalesByHourReportCompiler compiler) {
        super(compiler.getSearcher(), "Weekday Sales by Hour");
        this.compiler = compiler;
        column(WeekdaySalesByHourReportSummary.Properties.HOUR_OF_DAY, "Hour", false);
        column(WeekdaySalesByHourReportSummary.Properties.MONDAY_SUMMARY, "Monday", false);
        column(WeekdaySalesByHourReportSummary.Properties.TUESDAY_SUMMARY, "Tuesday", false);
        column(WeekdaySalesByHourReportSummary.Properties.WEDNESDAY_SUMMARY, "Wednesday", false);
        column(WeekdaySalesByHourReportSummary.Properties.THURSDAY_SUMMARY, "Thursday", false);
        column(WeekdaySalesByHourReportSummary.Properties.FRIDAY_SUMMARY, "Friday", false);
        column(WeekdaySalesByHourReportSummary.Properties.SATURDAY_SUMMARY, "Saturday", false);
        column(WeekdaySalesByHourReportSummary.Properties.SUNDAY_SUMMARY, "Sunday", false);
    }

    @Override
    protected Collection<?> getRows() {
        return compiler.compileResults();
    }
}
