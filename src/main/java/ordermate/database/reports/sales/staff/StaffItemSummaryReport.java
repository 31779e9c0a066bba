package ordermate.database.reports.sales.staff;


/** Items sold by one staff member. */
public class StaffItemSummaryReport extends AbstractStaffSoldReport {
    public static class Props extends AbstractStaffSoldReport.Props {
        public Property<String> SIZE;
        public Property<String> PORTION;
    }

    public static final Props Properties = new Props();

    private String size;
    private String portion;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPortion() {
        return portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }
}
