package ordermate.database.reports.sales.staff;


/** Staff sales row. */
public class StaffGroupSoldReport extends AbstractStaffSoldReport {
    public static class Props extends AbstractStaffSoldReport.Props {
    }

    public static final Props Properties = new Props();

}
