/*
 * Carries the company name and company creation time that fill the header record of the QuickBooks
 * payroll export. The values are exposed as properties so that CSV columns can read them by
 * property rather than through the getters.
 */
package norvavex.screens.reports.timesheet.quickbooksexport;

import au.com.ordermate.persistence.PropertiedObject;

public class QuickbooksHeaderExportEntity implements PropertiedObject {

    private String companyName;
    private String companyCreateTime;


    //properties
    public static final Props Properties = new Props();

    /**
     * Property handles that the header columns in QuickbooksPayRollCSVWriteStrategy pass to
     * PropertyAccessorCSVColumn.
     */
    public static class Props extends PropertiedObject.Props {
        public Property COMPANY_NAME;
        public Property COMPANY_CREATE_TIME;
    }

    public QuickbooksHeaderExportEntity(String coName, String coCreateTime) {
        companyName = coName;
        companyCreateTime = coCreateTime;
    }

    //getters and setters
    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }

    public String getCompanyCreateTime() { return companyCreateTime; }
    public void setCompanyCreateTime(String companyCreateTime) { this.companyCreateTime = companyCreateTime; }

    public Props getProperties() { return Properties; }

    /**
     * Lookup goes through PropsHelper with this instance, and the result is cast to T without a
     * check.
     */
    public <T> T getPropertyValue(Property<T> prop) { return (T) PropsHelper.getPropertyValue(this, prop); }

}
