/*
 * Holds one row of the MYOB payroll CSV export. It has four string columns and one double column,
 * each with a getter and a setter. The rows are exposed through the shared Props descriptor, so a
 * generic CSV writer can read every column by property through PropsHelper rather than by calling
 * getters. The MYOB write strategy builds one entry per calendar day of a timesheet.
 */
package norvavex.screens.reports.timesheet.myobexport;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Class which represents a row of data in the MYOB payroll report.
 */
public class MYOBExportEntry implements PropertiedObject
{
    /**
     * A single static descriptor shared by all entries; each Property field stands for one
     * exported column.
     */
    public static final Props Properties = new Props();
    public static class Props extends PropertiedObject.Props
    {
        public Property EMPLOYEE_CARD_ID;
        public Property DATE;
        public Property EMPLOYEE_FIRST_NAME;
        public Property PAYROLL_CATEGORY;
        public Property UNITS;
    }
	
	private String employeeCardId;
	private String date;
	private String employeeFirstName;
	private String payrollCategory;
	private double units;
	
	/**
	 * Arguments follow the field order. The payroll category receives a department name and the
	 * units receive hours worked, for example 7.5 for seven and a half hours.
	 */
	public MYOBExportEntry(String empCode, String newDate, String newName, String newDepartment, double newHoursWorked)
	{
		employeeCardId = empCode;
		date = newDate;
		employeeFirstName = newName;
		payrollCategory = newDepartment;
		units = newHoursWorked;
	}
	
	public String getEmployeeCardId()
	{
		return employeeCardId;
	}

	public void setEmployeeCardId(String employeeCode)
	{
		this.employeeCardId = employeeCode;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getEmployeeFirstName()
	{
		return employeeFirstName;
	}

	public void setEmployeeFirstName(String name)
	{
		this.employeeFirstName = name;
	}

	public String getPayrollCategory()
	{
		return payrollCategory;
	}

	public void setPayrollCategory(String department)
	{
		this.payrollCategory = department;
	}

	public double getUnits()
	{
		return units;
	}

	public void setUnits(double hoursWorked)
	{
		this.units = hoursWorked;
	}

    public Props getProperties()
    {
        return Properties;
    }

    public <T> T getPropertyValue(Property<T> prop)
    {
        // The value from PropsHelper is cast unchecked to the property's type parameter.
        return (T) PropsHelper.getPropertyValue(this, prop);
    }
}
