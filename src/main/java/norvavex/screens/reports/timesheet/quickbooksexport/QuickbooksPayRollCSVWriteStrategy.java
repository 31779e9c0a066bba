/*
 * Turns finance timesheets into the record objects of a QuickBooks timer CSV and describes the
 * columns for each record type. compileExportData builds the list: one header entity first, then
 * an employee entity and a time-activity entity for each timesheet that has a payroll id.
 * getClassColumnMap keys each column list by the entity class that compileExportData puts in that
 * list, so every record type has its own ordered set of columns. configureExporter sets the
 * exporter options that apply while this list is written.
 */
package norvavex.screens.reports.timesheet.quickbooksexport;

import au.com.ordermate.persistence.CSVPropertiedObjExporter;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.csvwritestrategy.PropertiedObjCSVWriteStrategy;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.CSVColumn;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.ConstantCSVColumn;
import au.com.ordermate.persistence.csvwritestrategy.csvcolumn.PropertyAccessorCSVColumn;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ordermate.database.finance.timesheet.FinanceTimesheet;
import ordermate.database.integration.accounting.settings.QuickbooksConfiguration;
import ordermate.database.users.User;

public class QuickbooksPayRollCSVWriteStrategy implements PropertiedObjCSVWriteStrategy<FinanceTimesheet>{

    @Override
    public void configureExporter(CSVPropertiedObjExporter<FinanceTimesheet> exporter) {
        // Headers use the ALWAYS style, and '\0' is passed as the quote character.
        exporter.setCSVHeaderStyle(CSVPropertiedObjExporter.CSVHeaderStyle.ALWAYS);
        exporter.setAddwhiteSpace(true);
        exporter.setQuote('\0');
    }

    @Override
    public Map<Class<? extends PropertiedObject>, List<CSVColumn>> getClassColumnMap() {

        // The order of columns within each list is the order in which they are added below.
        Map<Class<? extends PropertiedObject>, List<CSVColumn>> toReturn = new HashMap<Class<? extends PropertiedObject>, List<CSVColumn>>();

        //Header columns
        List<CSVColumn> headerCols = new ArrayList<CSVColumn>();
        // Each constant column pairs a heading with a fixed value that is written for every header
        // entity, for example "VER" with "8".
        headerCols.add(new ConstantCSVColumn("!TIMERHDR","TIMERHDR"));
        headerCols.add(new ConstantCSVColumn("VER", "8"));
        headerCols.add(new ConstantCSVColumn("REL", "0"));
        PropertiedObject.Property coNameProp = QuickbooksHeaderExportEntity.Properties.COMPANY_NAME;
        // The heading is the capitalized property name, and the value is read from the entity
        // through the property.
        headerCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(coNameProp.getName()), coNameProp));
        headerCols.add(new ConstantCSVColumn("IMPORTEDBEFORE", "N"));
        headerCols.add(new ConstantCSVColumn("FROMTIMER", "Y"));
        PropertiedObject.Property coCreateTimeProp = QuickbooksHeaderExportEntity.Properties.COMPANY_CREATE_TIME;
        headerCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(coCreateTimeProp.getName()), coCreateTimeProp));

        toReturn.put(QuickbooksHeaderExportEntity.class, headerCols);

        //Employe columns
        List<CSVColumn> empCols = new ArrayList<CSVColumn>();
        // Employee record: a constant EMP marker plus the user's name, first name and last name.
        empCols.add(new ConstantCSVColumn("!EMP", "EMP"));
        PropertiedObject.Property nameProp = QuickbooksEmpExportEntity.Properties.NAME;
        empCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(nameProp.getName()), nameProp));
        PropertiedObject.Property firstNameProp = QuickbooksEmpExportEntity.Properties.FIRST_NAME;
        empCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(firstNameProp.getName()), firstNameProp));
        PropertiedObject.Property lastNameProp = QuickbooksEmpExportEntity.Properties.LAST_NAME;
        empCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(lastNameProp.getName()), lastNameProp));
        toReturn.put(QuickbooksEmpExportEntity.class, empCols);

        //Timeact columns
        List<CSVColumn> timeactCols = new ArrayList<CSVColumn>();
        // Time-activity record: the date, the employee key and the duration come from the entity,
        // and the remaining columns are constants.
        timeactCols.add(new ConstantCSVColumn("!TIMEACT", "TIMEACT"));
        PropertiedObject.Property dateProp = QuickbooksTimeactExportEntity.Properties.DATE;
        timeactCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(dateProp.getName()), dateProp));
        PropertiedObject.Property empProp = QuickbooksTimeactExportEntity.Properties.EMP;
        timeactCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(empProp.getName()), empProp));
        PropertiedObject.Property durationProp = QuickbooksTimeactExportEntity.Properties.DURATION;
        timeactCols.add(new PropertyAccessorCSVColumn(StringUtils.capitalize(durationProp.getName()), durationProp));
        // NOTE is written as an empty string on every time-activity row.
        timeactCols.add(new ConstantCSVColumn("NOTE", ""));
        timeactCols.add(new ConstantCSVColumn("XFERTOPAYROLL", "N"));
        timeactCols.add(new ConstantCSVColumn("BILLINGSTATUS", "0"));
        toReturn.put(QuickbooksTimeactExportEntity.class, timeactCols);

        return toReturn;
    }

    /**
     * The result always starts with exactly one header entity, even when toExport is empty or
     * every timesheet is skipped.
     */
    public List<PropertiedObject> compileExportData(List<FinanceTimesheet> toExport) {

        List<PropertiedObject> lines = new ArrayList<PropertiedObject>();

        exportHeader(lines);

        for (FinanceTimesheet timesheet : toExport) {
            // Timesheets without a usable payroll id add nothing to the result.
            if (checkIsValidDataToExport(timesheet))
                exportObject(lines, timesheet);
        }

        return lines;
    }

    private void exportHeader(List<PropertiedObject> lines) {
        lines.add(new QuickbooksHeaderExportEntity(QuickbooksConfiguration.getInstance().getCompanyName(),
                QuickbooksConfiguration.getInstance().getCompanyCreationTime()));
    }

    /**
     * Each timesheet adds its own employee record, so a user with three valid timesheets appears
     * in three EMP records. The emp column of the time-activity record reuses user.getName(),
     * which matches the Name column of that employee record.
     */
    private void exportObject(List<PropertiedObject> lines, FinanceTimesheet timesheet) {
        User user = timesheet.getUser();
        lines.add(new QuickbooksEmpExportEntity(user.getName(), user.getFirstName(), user.getLastName()));
        // The date comes from the long date format applied to the time-in value, and the duration
        // comes from the total milliseconds converted by DateTimeUtils.toHoursMinutes.
        lines.add(new QuickbooksTimeactExportEntity(getDateFormatter().format(timesheet.getTimeIn()), user.getName(), DateTimeUtils.toHoursMinutes(timesheet.getTotalMillis().longValue())));
    }

    private boolean checkIsValidDataToExport(FinanceTimesheet timesheet) {
        // A payroll id that is null, empty or only whitespace (for example "  ", which trims to
        // "") fails the check.
        return (timesheet.getPayrollId() != null && !timesheet.getPayrollId().trim().isEmpty());
    }

    private DateFormat getDateFormatter() {
        // A formatter is fetched on each call rather than kept in a field.
        return DateTimeUtils.getLongFormat();
    }
}
