package ordermate.database.reports.sales.staff;

import java.util.Date;

/** One item deleted after ordering. */
public class StaffDeletedItemsReport extends AbstractStaffSoldReport {
    public static class Props extends AbstractStaffSoldReport.Props {
        public Property<String> ACCOUNT;
        public Property<Date> ORDERED_TIME;
        public Property<String> ORDERED_USER;
        public Property<Date> DATE_DELETED;
        public Property<String> DELETED_USER;
        public Property<String> SIZE;
        public Property<String> PORTION;
    }

    public static final Props Properties = new Props();

    private String account;
    private Date orderedTime;
    private String orderedUser;
    private Date dateDeleted;
    private String deletedUser;
    private String size;
    private String portion;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Date getOrderedTime() {
        return orderedTime;
    }

    public void setOrderedTime(Date orderedTime) {
        this.orderedTime = orderedTime;
    }

    public String getOrderedUser() {
        return orderedUser;
    }

    public void setOrderedUser(String orderedUser) {
        this.orderedUser = orderedUser;
    }

    public Date getDateDeleted() {
        return dateDeleted;
    }

    public void setDateDeleted(Date dateDeleted) {
        this.dateDeleted = dateDeleted;
    }

    public String getDeletedUser() {
        return deletedUser;
    }

    public void setDeletedUser(String deletedUser) {
        this.deletedUser = deletedUser;
    }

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
