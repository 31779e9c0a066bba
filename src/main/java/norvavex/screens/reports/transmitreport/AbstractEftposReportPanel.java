/*
 * Builds the date picker shared by the EFTPOS report tabs. A subclass supplies the candidate
 * dates, the period word, the report task and, optionally, a date format. This class fills a combo
 * box from them and turns the chosen date into a transmit executable. setupComponents runs from
 * the base-class constructor, so the combo exists before generateAndSend or getGenerationMessage
 * can be called. Each send creates a fresh report task through createReportTask.
 */
package norvavex.screens.reports.transmitreport;

import au.com.ordermate.persistence.Executable;

import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import ordermate.database.misc.TradingDay;
import ordermate.integration.storegroup.eftpos.EftposReportTransmitExecutable;
import ordermate.integration.storegroup.eftpos.StoreGroupEmailingReportTask;

/**
 * This is the abstract class responsible for generating and sending the EFTPOS reports.
 */
@Deprecated
abstract class AbstractEftposReportPanel extends ReportTransmissionPanel
{
    /**
     * Assigned inside setupComponents while the base constructor runs, so it must stay without an
     * initializer: a field initializer would run after that constructor and overwrite the combo
     * with null.
     */
    private JComboBox tradingDayCombo;

    @Override
    protected void setupComponents ()
    {
        List<Date> allDays = getExportableTradingDays();
        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(allDays.toArray());

        // removeElement matches by equals and leaves the model unchanged when no entry matches, so
        // this only drops a listed date equal to the current trading day.
        if (TradingDay.getCurrentTradingDay() != null)
        {
            // The currently open trading day is not offered for export
            comboModel.removeElement(TradingDay.getCurrentTradingDay());
        }

        tradingDayCombo = new JComboBox(comboModel);
        tradingDayCombo.setEditable(false);
        // The renderer controls how each date appears; subclasses change that text by overriding
        // getDateFormat, not by touching the combo.
        tradingDayCombo.setRenderer(new DateComboRenderer(getDateFormat()));

        add(new JLabel(getPeriodName() + " to export:"));
        add(tradingDayCombo);
        tradingDayCombo.setToolTipText("The date to be transmitted.");
    }

    /**
     * @return a format with a short representation of the date
     */
    protected DateFormat getDateFormat ()
    {
        // A new SimpleDateFormat is built on every call, so each renderer gets its own instance.
        return new SimpleDateFormat("E, dd MMM yyyy");
    }

    /**
     * @return an executable which generates and emails the report.
     */
    @Override
    Executable generateAndSend (List<String> listOfEmails)
    {
        // The combo is not editable, so the selection is either one of the listed dates or null
        // when the list ended up empty.
        Date exportDay = (Date) tradingDayCombo.getSelectedItem();
        if (exportDay != null)
        {
            return new EftposReportTransmitExecutable(createReportTask(), exportDay, listOfEmails);
        }
        // Null tells the caller that no report can be built; the state screen shows a warning for
        // it and starts nothing.
        return null;
    }

    abstract protected StoreGroupEmailingReportTask createReportTask ();

    abstract protected List<Date> getExportableTradingDays ();

    abstract protected String getPeriodName ();

    @Override
    String getGenerationMessage ()
    {
        StringBuilder messageBuilder = new StringBuilder("The ").append(getLabel()).append(" for ");
        // Appends the selected Date through its toString, not through getDateFormat, so the
        // message text differs from what the combo shows.
        messageBuilder.append(tradingDayCombo.getSelectedItem());
        messageBuilder.append(" is being transmitted.");
        messageBuilder.append("\n\nThis may take a few seconds.");
        return messageBuilder.toString();
    }

    private class DateComboRenderer extends DefaultListCellRenderer
    {
        private final DateFormat format;

        DateComboRenderer (DateFormat dateFormat)
        {
            // Falls back to the same day-level pattern as the default getDateFormat when handed
            // null.
            format = (dateFormat == null) ? new SimpleDateFormat("E, dd MMM yyyy") : dateFormat;
        }

        @Override
        public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus)
        {
            // The superclass call sets colours, border and a default text; setText then replaces
            // only the text, so a null entry keeps the default.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value != null)
            {
                setText(format.format((Date) value));
            }
            return this;
        }
    }
}
