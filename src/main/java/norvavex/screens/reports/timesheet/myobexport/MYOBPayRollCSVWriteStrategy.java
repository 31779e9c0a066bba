package norvavex.screens.reports.timesheet.myobexport;

import au.com.ordermate.persistence.CSVPropertiedObjExporter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.csvwritestrategy.PropertiedObjCSVWriteStrategy;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.PropertyAccessorCSVColumn;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.MathsUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.finance.timesheet.FinanceTimesheet;

public class MYOBPayRollCSVWriteStrategy implements PropertiedObjCSVWriteStrategy<FinanceTimesheet>
{

	/**
	 * Every property of MYOBExportEntry becomes one CSV column; the list is keyed by that class.
	 */
	public Map<Class<? extends PropertiedObject>, List<CSVColumn>> getClassColumnMap()
	{
		// here we convert the class MYOBExportEntry into a row of CSV.
		Class<? extends PropertiedObject> toExport = MYOBExportEntry.class;
		List<CSVColumn> cols = new ArrayList<CSVColumn>();
		for (PropertiedObject.Property<?> prop : PropertiedObject.PropsHelper.getProperties(toExport))
		{
			cols.add(new PropertyAccessorCSVColumn((PropertyAccessor) prop));
		}
		Map<Class<? extends PropertiedObject>, List<CSVColumn>> toReturn = new HashMap<Class<? extends PropertiedObject>, List<CSVColumn>>();
		toReturn.put(toExport, cols);
		return toReturn;
	}

	/**
	 * Here we extract the export rows for the given timesheets.
	 * @param toExport - the timesheets to report on.
	 * @return the rows of export data.
	 */
	public List<PropertiedObject> compileExportData(List<FinanceTimesheet> toExport)
	{
		List<PropertiedObject> lines = new ArrayList<PropertiedObject>();
		// only export the lines which have a payroll id
		for (FinanceTimesheet timesheet : toExport)
		{
			if ( checkIsValidDataToExport(timesheet) )
			{
				exportObject(lines, timesheet);
			}
		}
		return lines;
	}

	/**
	 * The work horse where the details of the given timesheet is mapped onto rows of export data,
	 * one row per calendar day worked.
	 * @param lines - the data set to export.
	 * @param timesheet - the timesheet to export.
	 */
	private void exportObject(List<PropertiedObject> lines, FinanceTimesheet timesheet)
	{
		// Splits the shift at each midnight in the default time zone. For example, 22:00 to 02:00
		// gives 2.0 hours on the first date and 2.0 on the next.
		Calendar cal = Calendar.getInstance();
		cal.setTime(timesheet.getReportingTimeIn());
		// A timesheet whose time out is not after its time in produces no rows.
		while (cal.getTime().before(timesheet.getReportingTimeOut()))
		{
			Date endOfTimeWorkedToday = getEndOfWorkToday(cal.getTime(), timesheet.getReportingTimeOut());
			double timeInHrs = getTimeInHours(cal.getTime(), endOfTimeWorkedToday);
			lines.add(new MYOBExportEntry(timesheet.getPayrollId(), getDateFormatter().format(cal.getTime()),
					timesheet.getUser().getName(), timesheet.getDepartment().getName(), timeInHrs));
			// Moving to the split point keeps the loop advancing, so it ends when time out is
			// reached.
			cal.setTime(endOfTimeWorkedToday);
		}
	}

	/**
	 * Determines if the given timesheet is suitable to be exported - i.e. it has a payroll id.
	 * If the id is null or blank, the timesheet will be skipped.
	 * @param timesheet - the timesheet to report.
	 * @return true if the timesheet should be exported.
	 */
	private boolean checkIsValidDataToExport(FinanceTimesheet timesheet)
	{
		return timesheet.getPayrollId() != null && !timesheet.getPayrollId().trim().isEmpty();
	}
	
	/**
	 * @return the timesheet date formatter.
	 */
	private DateFormat getDateFormatter()
	{
		return DateTimeUtils.getShortDateFormat();
	}

	private double getTimeInHours(Date startDiff, Date endDiff)
	{
		long millis = DateTimeUtils.getDifferenceInMillisecs(startDiff, endDiff);
		// Converts milliseconds to hours. For example, 5,400,000 ms is 1.5 hours.
		double time = millis / (1000.0 * 60 * 60);
		return MathsUtils.roundDoubleToDecPlaces(time, 2);
	}

	/**
	 * @return the start of the day after newStart, or end if that comes first.
	 */
	private Date getEndOfWorkToday(Date newStart, Date end)
	{
		Date endOfToday = getStartOfNextDay(newStart);
		if (endOfToday.before(end))
		{
			return endOfToday;
		}
		else
		{
			return end;
		}
	}

	private Date getStartOfNextDay(Date toUse)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(toUse);
		// Adding a day and then taking the start of that day gives the next midnight, even when
		// the start is partway through the day.
		cal.add(Calendar.DAY_OF_YEAR, 1);
		Date endOfToday = DateTimeUtils.getStartOfDay(cal.getTime());
		return endOfToday;
	}
	
	/**
	 * Nothing extra is configured; the column map alone sets the output.
	 */
	public void configureExporter(CSVPropertiedObjExporter<FinanceTimesheet> exporter)
	{

	}

}
