/*
 * Edits a single timesheet. Combo boxes for user and department are bound to the object. Labels
 * show the recorded clock in and clock out times. For each modified clock time there is a date
 * picker and an hour:minute spinner. getFromDate and getToDate join each picker and spinner into
 * one time. isGuiValid checks those times, setObject loads the widgets from the timesheet, and
 * saveObject writes them back, recalculates, applies the current pay rate, saves and refreshes the
 * table. init must run before setObject, because init creates the lists and widgets that setObject
 * fills.
 */
package norvavex.screens.reports.timesheet;

import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.FlowLayout;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.departments.Department;
import ordermate.database.departments.Payrate;
import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.misc.TradingDay;
import ordermate.database.queries.department.DepartmentQueries;
import ordermate.database.queries.misc.TradingDayQueries;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXDatePicker;

public class FinanceTimesheetEditor extends AbstractObjectEditor<FinanceTimesheet>
{

	private JComboBox userCombo;
	private JComboBox deptCombo;
	private EventList<User> userList;
	private EventList<Department> deptList;
	private JXDatePicker datePickerFrom;
	private JXDatePicker datePickerTo;
	private SpinnerDateModel modelIn;
	private SpinnerDateModel modelOut;
    /**
     * This table is refreshed after each save. Only the one-argument constructor sets it.
     */
    private TimesheetTableState timesheetTableState;

    public FinanceTimesheetEditor()
	{
    }

    public FinanceTimesheetEditor(TimesheetTableState timesheetTableState)
    {
        this.timesheetTableState = timesheetTableState;
    }

    @Override
	protected void init()
	{
		super.init();
		// These lists are created once here. Later, refreshLists refills the same instances so the
		// combos bound to them see the new contents.
		userList = GlazedLists.eventList(User.getUsers());
		deptList = GlazedLists.eventList(DepartmentQueries.getAllDepartments());
		
		FieldPanelBuilder builder = new FieldPanelBuilder();
		
		// Set before the combos are bound, so choosing a user or department writes straight back
		// to the timesheet.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
		userCombo = setupComboBox(FinanceTimesheet.Properties.USER, userList);
		deptCombo = setupComboBox(FinanceTimesheet.Properties.DEPARTMENT, deptList);
		userCombo.setName("User");
		deptCombo.setName("Department");
		builder.addRow("User", userCombo);
		builder.addRow("Department", deptCombo);

        builder.addRow("Recorded Clock In", setupLabel(FinanceTimesheet.Properties.TIME_IN));
        builder.addRow("Recorded Clock Out", setupLabel(FinanceTimesheet.Properties.TIME_OUT));

		// The model has no minimum or maximum. The editor shows only hours and minutes; the date
		// comes from the matching picker.
		modelIn = new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY);
        JSpinner timePickerIn = new JSpinner(modelIn);
        // Editor
        JSpinner.DateEditor de = new JSpinner.DateEditor(timePickerIn, "HH:mm");
        timePickerIn.setEditor(de);
        timePickerIn.setName("inTime");

        datePickerFrom = new JXDatePicker();
        datePickerFrom.setName("fromDate");
        DateFormat[] formatsPickerFrom = {new SimpleDateFormat("dd/MM/yyyy")};
        datePickerFrom.setFormats(formatsPickerFrom);
        JPanel panelTimeIn = new JPanel();
        panelTimeIn.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelTimeIn.add(datePickerFrom);
        panelTimeIn.add(timePickerIn);
		builder.addRow("Modified Clock In",panelTimeIn);

        modelOut = new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY);
        JSpinner timePickerOut = new JSpinner(modelOut);
        // Editor
        JSpinner.DateEditor de2 = new JSpinner.DateEditor(timePickerOut, "HH:mm");
        timePickerOut.setEditor(de2);
        timePickerOut.setName("outTime");

        datePickerTo = new JXDatePicker();
        DateFormat[] formatsPickerTo = {new SimpleDateFormat("dd/MM/yyyy")};
        datePickerTo.setFormats(formatsPickerTo);
        datePickerTo.setName("toDate");
        JPanel panelTimeOut = new JPanel();
        panelTimeOut.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelTimeOut.add(datePickerTo);
        panelTimeOut.add(timePickerOut);
        builder.addRow("Modified Clock Out",panelTimeOut);

		add(builder.getPanel());
		// Typing in either date field and changing either spinner are both reported to the
		// editor's shared listener.
		datePickerFrom.getEditor().getDocument().addDocumentListener(getListener());
		datePickerTo.getEditor().getDocument().addDocumentListener(getListener());
		modelOut.addChangeListener(getListener());
		modelIn.addChangeListener(getListener());
		// The slot is looked up by method name, so renaming gotObjectEdited breaks this link.
		objectEdited.connect(this, "gotObjectEdited");
	}
	
	public void gotObjectEdited()
	{

		boolean guiValid = isGuiValid();
		
		
		// The old value is the negation of the new one, so the two always differ and the change
		// event is always fired.
		firePropertyChange("guiValid",!guiValid, guiValid);
	}
	
	/**
	 * Returns null when no trading day covers the given date and time.
	 */
	private TradingDay getTradingDayForDate(Date date)
	{
		return TradingDayQueries.getTradingDayForDateAndTime(date);
	}
	
	@Override
	public FinanceTimesheet getObject() 
	{
		FinanceTimesheet financeTimesheet = super.getObject();
		return financeTimesheet;
	}	

	@Override
	public boolean isGuiValid()
	{
		// Valid means a user and a department are chosen, and either both times are empty or both
		// are set. The in time must also fall on a trading day and must not be after the out time.
		// For example, in 09:00 and out 17:00 on the same day passes, and so does in equal to out.
		// Out 08:00 fails.
		if(userCombo.getSelectedItem() == null)
			return false;
		
		if(deptCombo.getSelectedItem() == null)
			return false;
		
		Date in = getFromDate();
		Date out = getToDate();
		
		//we should be able to clear the values
		if(in == null)
			return (out == null);
		
		// The in time is known to be non-null here, so having only an out time fails.
		if(out == null)
			return (in == null);
		
		// Only the in time is checked against trading days.
		if(getTradingDayForDate(in) == null)
			return false;
		
		return (in.before(out) || in.equals(out));
	}
	

	@Override
	public void setObject(FinanceTimesheet toEdit)
	{
		// Reloads users and departments first. A timesheet with no department then gets the first
		// one.
		refreshLists();		
		if(toEdit.getDepartment() == null && !deptList.isEmpty())
			toEdit.setDepartment(deptList.get(0));		

		// A timesheet with an ID loads each side from the modified time, then the recorded time,
		// then the current time. A new timesheet starts all four widgets at now.
		if (toEdit.getID() != null) {

            if (toEdit.getTimeInMod() != null) {
                datePickerFrom.setDate(toEdit.getTimeInMod());
                modelIn.setValue(toEdit.getTimeInMod());
            } else if (toEdit.getTimeIn() != null) {
                datePickerFrom.setDate(toEdit.getTimeIn());
                modelIn.setValue(toEdit.getTimeIn());
            } else {
                datePickerFrom.setDate(new Date());
                modelIn.setValue(new Date());
            }

            if (toEdit.getTimeOutMod() != null) {
                datePickerTo.setDate(toEdit.getTimeOutMod());
                modelOut.setValue(toEdit.getTimeOutMod());
            } else if (toEdit.getTimeOut() != null) {
                datePickerTo.setDate(toEdit.getTimeOut());
                modelOut.setValue(toEdit.getTimeOut());
            } else {
                datePickerTo.setDate(new Date());
                modelOut.setValue(new Date());
            }
        } else {
            datePickerFrom.setDate(new Date());
            datePickerTo.setDate(new Date());
            modelIn.setValue(new Date());
            modelOut.setValue(new Date());

        }
		
		// Once the timesheet is stored, its user can no longer be changed.
		if(toEdit.isPersistent())
			userCombo.setEnabled(false);
		
		else
			userCombo.setEnabled(true);
		
		// Runs last, so the bindings pick up the department default set above.
		super.setObject(toEdit);
	}
	
	private void refreshLists() {
		// Clearing and refilling keeps the EventList instances that the combos were bound to in
		// init.
		userList.clear();
		deptList.clear();
		
		userList.addAll(GlazedLists.eventList(User.getUsers()));
		deptList.addAll(GlazedLists.eventList(DepartmentQueries.getAllDepartments()));
		
		if(!deptList.isEmpty())
			deptCombo.setSelectedItem(deptList.get(0));
	}

	/**
	 * Writes the modified times, recalculates the timesheet when either is set or cleared, takes the current
	 * pay rate, saves, then refreshes the table.
	 */
	@Override
	public void saveObject() 
	{
		final FinanceTimesheet toEdit = getObject();
		
		boolean modified = false;
		

		toEdit.setDepartment((Department) deptCombo.getSelectedItem());
		
		// A modified time is written when its picker has a value, or set to null when the picker
		// is empty but a modified time was stored. Both pickers empty with nothing stored changes
		// nothing and skips the recalculation.
		Date from = getFromDate();
		if (from != null || toEdit.getTimeInMod() != null)
		{
			toEdit.setTimeInMod(from);
			modified = true;
		}
		
		Date to = getToDate();
		if(to != null || toEdit.getTimeOutMod() != null)
		{
			toEdit.setTimeOutMod(to);
			modified = true;
		}
		
		// Recalculation runs only if at least one modified time was set or cleared.
		if (modified)
			toEdit.setNewTimesheetVars();
		
		//use the user's current payrate for the selected department
		if (toEdit.getUser() != null && toEdit.getDepartment() != null)
		{
			// The user's pay rate for the chosen department at save time replaces the stored rate.
			// If there is none, the old rate stays.
			Payrate payRate = toEdit.getUser().getPayrate(toEdit.getDepartment());
			if (payRate != null)
			{
				toEdit.setPayRate(payRate.getPayRate());
			}
		}

		// The save happens first, so the table refresh shows the saved values.
		toEdit.save();
        //now force a refresh of the details table
        timesheetTableState.refresh();
	}

    protected Date getFromDate()
    {
        // Both the date and the time must be present. Otherwise null is returned, which isGuiValid
        // and saveObject treat as a cleared time.
        if (datePickerFrom.getDate() != null && modelIn.getDate() != null)
        {
            return DateTimeUtils.combineDateAndTime(datePickerFrom.getDate(), modelIn.getDate());
        }
        else
        {
            return null;
        }
    }

    protected Date getToDate()
    {
        if (datePickerTo.getDate() != null && modelOut.getDate() != null)
        {
            return DateTimeUtils.combineDateAndTime(datePickerTo.getDate(), modelOut.getDate());
        }
        else
        {
            return null;
        }
    }
}
