package au.com.ordermate.search.control;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Action;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * The adminkit date range chooser as a search control: it hands out its date pickers and runs the
 * search actions whenever its dates are applied.
 */
public class DateRangePanel extends norvavex.adminkit.DateRangePanel {

    {
        // the dates as picked: the callers widen them to whole days themselves
        setUsesTradingDayBoundaries(false);
    }

    public DateRangePanel() {
        super();
    }

    public DateRangePanel(boolean shouldUseGoButton) {
        super(shouldUseGoButton);
    }

    /**
     * A panel without a go button, starting at the given dates, with its own field labels.
     */
    public DateRangePanel(Calendar start, Calendar end, String startLabel, String endLabel) {
        super(false);
        setStartDate(start.getTime());
        setEndDate(end.getTime());
        for (Component child : getComponents()) {
            if (child instanceof JLabel) {
                JLabel label = (JLabel) child;
                if ("From:".equals(label.getText())) {
                    label.setText(startLabel);
                } else if ("To:".equals(label.getText())) {
                    label.setText(endLabel);
                }
            }
        }
    }

    public JXDatePicker getStartPicker() {
        return (JXDatePicker) getStartDateChooser();
    }

    public JXDatePicker getEndPicker() {
        return (JXDatePicker) getEndDateChooser();
    }

    public void setDates(Date start, Date end) {
        setStartDate(start);
        setEndDate(end);
    }

    /** Runs the action each time the dates are applied. */
    public void addAction(Action action) {
        datesChanged.connect(new ActionRelay(action), "datesChanged");
    }

    private static class ActionRelay {
        private final Action action;

        ActionRelay(Action action) {
            this.action = action;
        }

        void datesChanged(Date start, Date end) {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "datesChanged"));
        }
    }
}
