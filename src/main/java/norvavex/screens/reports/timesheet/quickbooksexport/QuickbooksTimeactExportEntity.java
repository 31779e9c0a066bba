/*
 * Carries one time-activity row of the QuickBooks payroll export: the formatted date, the employee
 * key and the hours-and-minutes duration, all held as strings. Instances are built per timesheet
 * by QuickbooksPayRollCSVWriteStrategy, and the DATE, EMP and DURATION properties are read by that
 * strategy's columns.
 */
package norvavex.screens.reports.timesheet.quickbooksexport;

import au.com.ordermate.persistence.PropertiedObject;

public class QuickbooksTimeactExportEntity implements PropertiedObject {

    private String date;
    private String emp;
    private String duration;


    //properties
    public static final Props Properties = new Props();

    /**
     * Property handles used by the time-activity columns to read date, emp and duration.
     */
    public static class Props extends PropertiedObject.Props {
        public Property DATE;
        public Property EMP;
        public Property DURATION;
    }

    /**
     * The values are stored as passed; no formatting or validation happens here.
     */
    public QuickbooksTimeactExportEntity(String newDate, String newEmp, String newDuration) {
        date = newDate;
        emp = newEmp;
        duration = newDuration;
    }

    //getters and setters
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmp() {
        return emp;
    }

    public void setEmp(String emp) {
        this.emp = emp;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Props getProperties() { return Properties; }

    /**
     * Delegates to PropsHelper with this instance and casts the result to T without a check.
     */
    public <T> T getPropertyValue(Property<T> prop) { return (T) PropsHelper.getPropertyValue(this, prop); }

}
