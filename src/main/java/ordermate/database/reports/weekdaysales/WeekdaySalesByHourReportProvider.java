package ordermate.database.reports.weekdaysales;

import au.com.ordermate.persistence.PropertiedObject.Property;

import java.util.Collection;

import ordermate.database.reports.SearcherReportProvider;
import ordermate.database.searchers.reports.weekdaysales.DayOfWeekSummary;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportCompiler;
import ordermate.database.searchers.reports.weekdaysales.WeekdaySalesByHourReportSummary;

/** Printable average sales per hour and weekday. */
public class WeekdaySalesByHourReportProvider extends SearcherReportProvider<WeekdaySalesByHourReportSummary> {
    private final WeekdaySalesByHourReportCompiler compiler;

    public WeekdaySalesByHourReportProvider(WeekdaySalesByHourReportCompiler compiler) {
        super(compiler.getSearcher(), "Weekday Sales by Hour");
        this.compiler = compiler;
        column(WeekdaySalesByHourReportSummary.Properties.HOUR_OF_DAY, "Hour", false);
        day(WeekdaySalesByHourReportSummary.Properties.MONDAY_SUMMARY, "Monday");
        day(WeekdaySalesByHourReportSummary.Properties.TUESDAY_SUMMARY, "Tuesday");
        day(WeekdaySalesByHourReportSummary.Properties.WEDNESDAY_SUMMARY, "Wednesday");
        day(WeekdaySalesByHourReportSummary.Properties.THURSDAY_SUMMARY, "Thursday");
        day(WeekdaySalesByHourReportSummary.Properties.FRIDAY_SUMMARY, "Friday");
        day(WeekdaySalesByHourReportSummary.Properties.SATURDAY_SUMMARY, "Saturday");
        day(WeekdaySalesByHourReportSummary.Properties.SUNDAY_SUMMARY, "Sunday");
    }

    /** A weekday column: the AVERAGE_SALES of that day's summary, as the search tab shows it. */
    private void day(Property<DayOfWeekSummary> summary, String title) {
        column(new Property<Double>(WeekdaySalesByHourReportSummary.class,
                summary.getName() + "." + DayOfWeekSummary.Properties.AVERAGE_SALES.getName(), Double.class), title, false, "0.00");
    }

    @Override
    protected Collection<?> getRows() {
        return compiler.compileResults();
    }
}
