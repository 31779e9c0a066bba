/*
 * Lets the user pick when a report schedule fires and shows the next send time for that choice.
 * The combo box lists every ReportScheduleOptions value by its display name. Each change of
 * selection rebuilds the HTML label below it, adding a red note for the auto-send option. On
 * leaving the step, the chosen option's value is shifted by amendCronHourToAfterRollover and
 * stored as the schedule's cron string, and the recipients step follows.
 */
package norvavex.screens.setup.configuration.report.config.schedule.wizard;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.DateTimeUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import norvavex.adminkit.wizard.AbstractWizardState;

import ordermate.database.config.report.ReportConfigSchedule;
import ordermate.database.config.report.ReportConfigScheduleHelper;
import ordermate.database.config.report.ReportConfigScheduleHelper.ReportScheduleOptions;
import ordermate.database.misc.SystemProperty;
import ordermate.scheduler.quartz.CronExpression;

import org.jdesktop.swingx.combobox.EnumComboBoxModel;

public class ReportConfigScheduleCronSetWizardState extends AbstractWizardState implements ActionListener {

    private JComboBox scheduleOptions;
    private JLabel nextScheduledEmail;

    private JPanel wrapper;

    /**
     * Appended under the next-send time only while AUTO_SEND_ON_COMPLETION is selected.
     */
    private final String autoSendWarningText = "Note: Auto-send is only applicable for Reconciliation and Denomination Reports.";

    public ReportConfigScheduleCronSetWizardState() {
        // The recipients step is the state that follows this one.
        super(new ReportConfigScheduleRecipientsWizardState());
    }

    @Override
    public JPanel initCentralContent() {

        // Two equal rows: the schedule combo above and the next-send label below.
        wrapper = new JPanel(new GridLayout(2, 1));

        initComponents();

        wrapper.add(scheduleOptions, 0);
        wrapper.add(nextScheduledEmail, 1);

        return wrapper;
    }

    /**
     * Both fields must exist before setNextScheduledEmailLabel runs, because it reads the combo's
     * selection and writes the label.
     */
    private void initComponents() {

        scheduleOptions = new JComboBox(new EnumComboBoxModel<ReportScheduleOptions>(ReportScheduleOptions.class));
        scheduleOptions.setRenderer(new ReportScheduleRenderer());
        // Registers this state as the listener, so every selection change goes through
        // actionPerformed and refreshes the label.
        scheduleOptions.addActionListener(this);
        scheduleOptions.setPreferredSize(new Dimension(450, 50));

        nextScheduledEmail = new JLabel();
        nextScheduledEmail.setHorizontalAlignment(SwingConstants.CENTER);

        // Fills the label for the combo's starting selection without the warning.
        setNextScheduledEmailLabel(false);
    }

    @Override
    public String getInstructionText() {
        return "When would you like this report to be sent?";
    }

    @Override
    public String getTitleBarText() {
        return "Set a schedule";
    }

    @Override
    public boolean prepareForStateChange(PersistentObject object) {

        ReportScheduleOptions option = (ReportScheduleOptions) scheduleOptions.getSelectedItem();
        // The same amendment is applied when previewing the next send time, so the preview matches
        // what is stored here.
        String amended = ReportConfigScheduleHelper.amendCronHourToAfterRollover(option.getValue());

        ((ReportConfigSchedule) object).setCronSchedule(amended);
        // Any option is accepted, so this step never blocks moving forward.
        return true;
    }

    @Override
    public void prepareForReturn(PersistentObject object) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        if (source == scheduleOptions) {

            ReportScheduleOptions selectedOption = (ReportScheduleOptions) scheduleOptions.getSelectedItem();

            // Only the auto-send option gets the warning; choosing any other option rebuilds the
            // label without it.
            if (selectedOption.equals(ReportScheduleOptions.AUTO_SEND_ON_COMPLETION)) {
                setNextScheduledEmailLabel(true);
            } else {
                setNextScheduledEmailLabel(false);
            }
        }
    }

    /**
     * Sets the label's text to be the next email time plus some HTML formatting.
     *
     * @param appendWarning Adds some italicised red text under the next email
     * time, if required.
     */
    private void setNextScheduledEmailLabel(boolean appendWarning) {

        String htmlOpen = "<html><center><font size=\"4\">";
        String htmlClose = "</font></center></html>";

        // If no time could be worked out, getNextScheduledEmailTime returns an empty string and
        // the sentence ends after "at ".
        String content = "The next scheduled email will be at " + getNextScheduledEmailTime();

        if (appendWarning) {
            content = content.concat("<br><br><i>" + "<font size=\"2\" color=\"red\">").concat(autoSendWarningText).concat("</i></font>");
        }

        nextScheduledEmail.setText(htmlOpen + content + htmlClose);
    }

    private String getNextScheduledEmailTime() {

        String toReturn = "";

        ReportScheduleOptions option = (ReportScheduleOptions) scheduleOptions.getSelectedItem();

        // The branches test the option's value: the special values "@autosend" and "@tradingday"
        // are handled directly, and anything else is parsed as a cron expression.
        if (option == null) {

            option = ReportScheduleOptions.DAILY;

        } else if ("@autosend".equals(option.getValue())) {

            toReturn = "the time of task completion.";

        } else if ("@tradingday".equals(option.getValue())) {

            // Next trading day
            Calendar nextFire = Calendar.getInstance();
            nextFire.setTime(new Date());

            Calendar rolloverTime = Calendar.getInstance();
            rolloverTime.setTime(SystemProperty.getInstance().getChangeDayTime());

            // Starts from today's date at the rollover hour and minute.
            nextFire.set(Calendar.HOUR_OF_DAY, rolloverTime.get(Calendar.HOUR_OF_DAY));
            nextFire.set(Calendar.MINUTE, rolloverTime.get(Calendar.MINUTE));

            // roll changes one field without carrying into larger fields. For a rollover of 05:30,
            // this gives today at 06:30, and the next line makes it tomorrow at 06:30.
            nextFire.roll(Calendar.HOUR_OF_DAY, true);
            nextFire.roll(Calendar.DAY_OF_YEAR, true);

            toReturn = DateTimeUtils.formatDateForDisplay(nextFire.getTime());

        } else {

            String amended = ReportConfigScheduleHelper.amendCronHourToAfterRollover(option.getValue());
            CronExpression expression = null;
            try {
                // A value that fails to parse leaves expression null, so the method returns an
                // empty string.
                expression = new CronExpression(amended);
            } catch (ParseException ignore) {
            }

            if (expression != null) {
                // The first time after now that matches the amended cron expression.
                Date nextFireDate = expression.getNextValidTimeAfter(new Date());
                toReturn = DateTimeUtils.formatDateForDisplay(nextFireDate);
            }
        }

        return toReturn;
    }

    private class ReportScheduleRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            // Casts each list value to ReportScheduleOptions and shows its getName() text on this
            // shared renderer label.
            setText(((ReportConfigScheduleHelper.ReportScheduleOptions) value).getName());
            return this;
        }
    }
}
