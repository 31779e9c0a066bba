package ordermate.database.searchers.reports.weekdaysales;

import au.com.ordermate.persistence.PersistentObject;


/** One hour of the day with the average sales of that hour on each day of the week. */
public class WeekdaySalesByHourReportSummary extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Integer> HOUR_OF_DAY;
        public Property<DayOfWeekSummary> MONDAY_SUMMARY;
        public Property<DayOfWeekSummary> TUESDAY_SUMMARY;
        public Property<DayOfWeekSummary> WEDNESDAY_SUMMARY;
        public Property<DayOfWeekSummary> THURSDAY_SUMMARY;
        public Property<DayOfWeekSummary> FRIDAY_SUMMARY;
        public Property<DayOfWeekSummary> SATURDAY_SUMMARY;
        public Property<DayOfWeekSummary> SUNDAY_SUMMARY;
    }

    public static final Props Properties = new Props();

    private Integer hourOfDay;
    /** Monday first. */
    private final DayOfWeekSummary[] days = new DayOfWeekSummary[7];

    public WeekdaySalesByHourReportSummary() {
        for (int i = 0; i < days.length; i++) {
            days[i] = new DayOfWeekSummary();
        }
    }

    public Integer getHourOfDay() {
        return hourOfDay;
    }

    public void setHourOfDay(Integer hourOfDay) {
        this.hourOfDay = hourOfDay;
    }

    /** Summary of a weekday, 0 = Monday. */
    public DayOfWeekSummary getDay(int weekday) {
        return days[weekday];
    }

    public DayOfWeekSummary getMondaySummary() {
        return days[0];
    }

    public DayOfWeekSummary getTuesdaySummary() {
        return days[1];
    }

    public DayOfWeekSummary getWednesdaySummary() {
        return days[2];
    }

    public DayOfWeekSummary getThursdaySummary() {
        return days[3];
    }

    public DayOfWeekSummary getFridaySummary() {
        return days[4];
    }

    public DayOfWeekSummary getSaturdaySummary() {
        return days[5];
    }

    public DayOfWeekSummary getSundaySummary() {
        return days[6];
    }
}
