/*
 * A date-and-time range chooser. Each of its two rows pairs a date picker with a minute-step time
 * spinner, and the range is published through datesChanged only when the go button is pressed. On
 * read, getStartDate and getEndDate combine each picker's date with its spinner's time through a
 * utility merge. The setters push one Date into both the picker and the spinner. By default the
 * start date is the first of the current month, the end date is today, and both spinners show the
 * time the panel was built.
 */
package norvavex.adminkit;

import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.image.IconLoader;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A simple date/time chooser consisting of a start date with time, an end date with time and a goButton to fire a signal.
 *
 */
public class DateTimeRangePanel extends JPanel {

    /**
     * Carries the merged date-plus-time instants from getStartDate and getEndDate.
     */
    public final Signal datesChanged = Signals.createSignal(Date.class, "newStartDate",
            Date.class, "newEndDate");

    private JXDatePicker startDate;
    private JSpinner startTime;
    private JXDatePicker endDate;
    private JSpinner endTime;

    private JButton goButton;

    public DateTimeRangePanel() {

        Calendar cal = Calendar.getInstance();
        // The start picker defaults to day 1 of the current month.
        cal.set(Calendar.DATE, 1);

        DateFormat[] formats = {new SimpleDateFormat("dd/MM/yyyy")};

        // FROM
        startDate = new JXDatePicker(cal.getTime());
        startDate.setName("From date");
        startDate.setFormats(formats);
        Dimension size = startDate.getPreferredSize();
        size.width += 50;
        startDate.setPreferredSize(size);

        Date date = new Date();
        // Null minimum and maximum leave the value unbounded. Calendar.MINUTE makes the spinner's
        // arrows step the minute field.
        SpinnerDateModel sm = new SpinnerDateModel(date, null, null, Calendar.MINUTE);
        startTime = new JSpinner(sm);
        startTime.setName("From time");
        // Uses a 12-hour clock with an AM/PM marker showing only hours and minutes, so 14:05
        // appears as 02:05 PM.
        JSpinner.DateEditor de = new JSpinner.DateEditor(startTime, "hh:mm a");
        startTime.setEditor(de);

        // TO
        endDate = new JXDatePicker(new Date(System.currentTimeMillis()));
        endDate.setName("To date");
        endDate.setFormats(formats);
        size = endDate.getPreferredSize();
        size.width += 50;
        endDate.setPreferredSize(size);

        // The end spinner gets its own model, seeded with the same initial instant as the start
        // spinner.
        sm = new SpinnerDateModel(date, null, null, Calendar.MINUTE);
        endTime = new JSpinner(sm);
        endTime.setName("To time");
        de = new JSpinner.DateEditor(endTime, "hh:mm a");
        endTime.setEditor(de);

        goButton = new JButton(IconLoader.get("/ordermate/images/button_ok.png"));
        goButton.setToolTipText("Go");
        goButton.setName("Go");
        goButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                datesChanged.emit(getStartDate(), getEndDate());
            }
        });

        // Seven columns: label, date picker, time spinner and go button, with gaps between them.
        // The button sits in column 7 and spans both rows.
        FormLayout layout = new FormLayout("right:pref, 3dlu, left:pref, 3dlu, left:pref, 3dlu, left:pref");
        setLayout(layout);
        DefaultFormBuilder builder = new DefaultFormBuilder(layout, this);

        builder.append("From:", startDate, startTime);
        builder.nextLine();

        builder.append("To:", endDate, endTime);

        CellConstraints cc = new CellConstraints();
        builder.add(goButton, cc.xywh(7, 1, 1, 3));

        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    }

    public Date getStartDate() {
        // The cast holds because the spinner's SpinnerDateModel only yields Date values.
        return DateTimeUtils.mergeDateAndTime(startDate.getDate(), (Date) startTime.getValue());
    }

    public Date getEndDate() {
        return DateTimeUtils.mergeDateAndTime(endDate.getDate(), (Date) endTime.getValue());
    }

    public java.sql.Date getSQLStartDate() {
        return new java.sql.Date(getStartDate().getTime());
    }

    public java.sql.Date getSQLEndDate() {
        return new java.sql.Date(getEndDate().getTime());
    }

    public void setStartDate(Date date) {
        // The one date sets both the picker's day and the spinner's time.
        startDate.setDate(date);
        startTime.setValue(date);
    }

    public void setEndDate(Date date) {
        endDate.setDate(date);
        endTime.setValue(date);
    }

    @Override
    public void setEnabled(boolean b) {
        // goButton is always created in the constructor, so it needs no null check here.
        startDate.setEnabled(b);
        startTime.setEnabled(b);
        endDate.setEnabled(b);
        endTime.setEnabled(b);
        goButton.setEnabled(b);
    }
}
