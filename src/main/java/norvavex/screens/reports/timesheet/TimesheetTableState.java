/*
 * Editable table screen for timesheets, gated by EDIT_TIMESHEET. The table's columns come from
 * getColumnFormat, and its search panel is the TimesheetSearchState shared with the report states.
 * Creating and editing timesheets go through FinanceTimesheetEditor only when the user holds
 * EDIT_TIMESHEET; otherwise both return null. The action helper is built in the constructor and
 * attaches its actions when the central area is created. Report states can reach that helper
 * through getActionHelper.
 */
package norvavex.screens.reports.timesheet;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.DateTimeUtils;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.List;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.departments.Department;
import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class TimesheetTableState extends AbstractEditableTableState<FinanceTimesheet>
{
	private TimesheetSearchState searchState;
	private TimesheetActionHelper actionHelper;
	private List<User> activeUserList;
	
	public TimesheetTableState(TimesheetSearchState timesheetSearchState)
	{
		super("Timesheet", AllPermissions.EDIT_TIMESHEET, "Search and edit Timesheets.");
		this.searchState = timesheetSearchState;
		// getColumnFormat builds a new array on each call, so the helper gets its own column
		// formats, separate from the ones the table uses.
		actionHelper = new TimesheetActionHelper(this, getColumnFormat());
	}
    
    protected ObjectEditor<FinanceTimesheet> createObjectEditor()
    {
        // Without the permission no editor is supplied, so the table has nothing to edit with.
        if (hasUserPermission())
        {
            return new FinanceTimesheetEditor(this);
        }
        else
        {
            return null;
        }
    }

	public String getTypeName()
	{
		return "Timesheet";
	}

	protected TableStateCentralArea<FinanceTimesheet> createCentralArea()
	{
        ColumnFormat[] columns = getColumnFormat();
        
        ColumnTableFormat format = new ColumnTableFormat(columns);
        
        PersistentObjectTable<FinanceTimesheet> table = new PersistentObjectTable<FinanceTimesheet>(getObjectList(), format);
        
        // The helper's actions are attached each time the central area is built.
        actionHelper.addStateSpecificActions(this);
        
		return table;
	}
	
	/**
	 * Package-private, so report states in this package can be handed the same helper.
	 */
	TimesheetActionHelper getActionHelper()
	{
		return actionHelper;
	}

	/**
	 * The first three columns follow property paths, for example timesheet to user to payroll ID.
	 * The in and out times use the 24-hour report format.
	 */
	private ColumnFormat[] getColumnFormat()
	{
		return new ColumnFormat[] {
				new PropertyAccessorColumnFormat("Payroll ID", new PropertiedObject.Property[] { FinanceTimesheet.Properties.USER, User.Properties.PAYROLL_ID }, null),
				new PropertyAccessorColumnFormat("User Name", new PropertiedObject.Property[] { FinanceTimesheet.Properties.USER, User.Properties.NAME }, null),
				new PropertyAccessorColumnFormat("Department", new PropertiedObject.Property[] { FinanceTimesheet.Properties.DEPARTMENT, Department.Properties.NAME }, null),
				new PropertyColumnFormat(FinanceTimesheet.Properties.REPORTING_TIME_IN)
					.setName("Time In")
					.setFormatter(DateTimeUtils.getConsistent24HourReportDateFormat()),
				new PropertyColumnFormat(FinanceTimesheet.Properties.REPORTING_TIME_OUT)
					.setName("Time Out")
					.setFormatter(DateTimeUtils.getConsistent24HourReportDateFormat()),
				new PropertyColumnFormat(FinanceTimesheet.Properties.MODIFIED)
					.setName("Time Punch Altered"),
				new PropertyColumnFormat(FinanceTimesheet.Properties.TOTAL_MILLIS)
					.setName("Time Worked")
					.setFormatter(new Format()
					{
						// Parsing is not supported and always returns null, so this column can
						// only be displayed, not read back.
						public Object parseObject(String source, ParsePosition pos)
						{
							return null;
						}
						
						// The TOTAL_MILLIS value must be a Long, or the cast throws; it is
						// rendered as hours and minutes by DateTimeUtils.toHoursMinutes.
						public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
						{
							Long millis = (Long) obj;
							toAppendTo.append(DateTimeUtils.toHoursMinutes(millis));
							return toAppendTo;
						}
					}),
				new PropertyColumnFormat(FinanceTimesheet.Properties.TOTAL_PAY)
					.setName("Total Pay"),
		};
	}

	/**
	 * The shared search state serves directly as the search panel factory.
	 */
	protected NorvaVexObjectSearch<FinanceTimesheet> createSearchPanelFactory()
	{
		return searchState;
	}

	protected Class<FinanceTimesheet> getDisplayingType()
	{
		return FinanceTimesheet.class;
	}
	
	/**
	 * Without EDIT_TIMESHEET, null is returned instead of the superclass's new object.
	 */
	protected FinanceTimesheet createNewObject()
	{
        if (hasUserPermission())
        {
            return super.createNewObject();
        }
        else
        {
            return null;
        }
	}
    
    private boolean hasUserPermission()
    {
        // Editing and creation are both gated on the EDIT_TIMESHEET
        // permission given to the constructor.
        return getUser().hasPermission(AllPermissions.EDIT_TIMESHEET);
    }
}
