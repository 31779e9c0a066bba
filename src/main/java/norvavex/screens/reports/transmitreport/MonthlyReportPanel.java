/*
 * Sales and variance tab: a month spinner holds the date to send, and its value goes into a
 * GenerateAndExportExecutable together with the email list. Unlike the EFTPOS tabs it never
 * returns null, so the screen's invalid-report warning cannot fire for it.
 */
package norvavex.screens.reports.transmitreport;

import au.com.ordermate.persistence.Executable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import ordermate.integration.storegroup.GenerateAndExportExecutable;

public class MonthlyReportPanel extends ReportTransmissionPanel
{
    private JSpinner dateSpinner;

    @Override
    protected void setupComponents ()
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        // The latest selectable value is exactly one month back from now, and the null start
        // leaves no lower bound. For example, run on the 15th of a month, the initial and maximum
        // value is the 15th of the previous month at the current time of day, and the spinner
        // steps one month at a time.
        SpinnerDateModel dateModel = new SpinnerDateModel(cal.getTime(), null, cal.getTime(), Calendar.MONTH);
        dateSpinner = new JSpinner(dateModel);
        JSpinner.DateEditor editor = new JSpinner.DateEditor(dateSpinner, "MMMM yyyy");
        dateSpinner.setEditor(editor);

        add(new JLabel("Select Date"));
        add(dateSpinner);
        dateSpinner.setToolTipText("The date to be transmitted.");
    }

    @Override
    protected Executable generateAndSend (List<String> listOfEmails)
    {
        return new GenerateAndExportExecutable((Date) dateSpinner.getValue(), listOfEmails);
    }

    @Override
    public String getLabel ()
    {
        return "Monthly Sales and Variance";
    }

    @Override
    String getGenerationMessage ()
    {
        StringBuilder messageBuilder = new StringBuilder("The report for the month of ");
        messageBuilder.append(new SimpleDateFormat("MMMM yyyy").format((Date) dateSpinner.getValue()));
        messageBuilder.append(" will be generated and sent shortly.");
        messageBuilder.append("\n\nThis operation may take several minutes to complete.");
        return messageBuilder.toString();
    }
}
