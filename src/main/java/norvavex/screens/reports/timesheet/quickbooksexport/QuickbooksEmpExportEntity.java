package norvavex.screens.reports.timesheet.quickbooksexport;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * One employee row per exported timesheet: the user's name, first name and last name.
 */
public class QuickbooksEmpExportEntity implements PropertiedObject {

    private String name;
    private String firstName;
    private String lastName;

    //properties
    public static final Props Properties = new Props();

    /**
     * These names become the capitalised column headers for the employee rows.
     */
    public static class Props extends PropertiedObject.Props {
        public Property NAME;
        public Property FIRST_NAME;
        public Property LAST_NAME;
    }

    public QuickbooksEmpExportEntity(String newName, String newFirstName, String newLastName) {
        name = newName;
        firstName = newFirstName;
        lastName = newLastName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Props getProperties() { return Properties; }

    public <T> T getPropertyValue(Property<T> prop) { return (T) PropsHelper.getPropertyValue(this, prop); }

}
