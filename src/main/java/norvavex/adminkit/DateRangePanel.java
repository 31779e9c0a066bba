/*
 * Lets the user choose a from/to date range and publishes it through datesChanged, either when the
 * go button is pressed or, in the no-button mode, on every date change. The constructor sets the
 * start picker to the first of the current month and the end picker to today, then lays both out
 * in a two-row form. getStartDate and getEndDate read the pickers each time they are called, so a
 * change to the trading-day flag applies to the next read or emission. The SQL getters wrap those
 * same adjusted instants.
 */
package norvavex.adminkit;

import au.com.ordermate.util.image.IconLoader;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ordermate.database.misc.SystemProperty;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A from/to date chooser that emits {@link #datesChanged} when the go button is
 * clicked or, without a go button, whenever either date changes.
 *
 * <p>When trading-day boundaries are used, the start date refers to the first
 * moment of the chosen trading day and the end date refers to the start of the
 * trading day following the chosen end date. The time at which a trading day
 * begins is the system-wide change day time.</p>
 *
 * @see ordermate.database.misc.SystemProperty#getChangeDayTime()
 *
 */
public class DateRangePanel extends JPanel {

    /**
     * 86,400,000 ms. It is added in getEndDate to move the end to the start of the following
     * trading day.
     */
    private final static int MILLIS_IN_DAY = 24 * 60 * 60 * 1000;

    /**
     * The two values come from getStartDate and getEndDate, so they include the trading-day
     * adjustment whenever that flag is on.
     */
    public final Signal datesChanged = Signals.createSignal(Date.class, "newStartDate",
            Date.class, "newEndDate");

    /**
     * Defaults to true, so a new panel reports trading-day instants unless this is turned off.
     */
    private boolean usesTradingDayBoundaries = true;
    /**
     * Fixed by the constructor; it decides between the go button and immediate emission.
     */
    private boolean useGoButton = true;

    private JXDatePicker startDate;
    private JXDatePicker endDate;

    private JButton goButton;

    public DateRangePanel() {
        this(true);
    }

    /**
     * When shouldUseGoButton is false there is no button. Instead, each change to either picker
     * emits straight away, so editing both dates gives two emissions.
     */
    public DateRangePanel(boolean shouldUseGoButton) {

        useGoButton = shouldUseGoButton;

        // Starts from the current moment and sets the day of the month to 1. On the 17th, for
        // example, the start picker opens on the 1st of the same month, still carrying the current
        // time of day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DATE, 1);

        // Both pickers use this one day/month/year format array for display and parsing.
        DateFormat[] formats = {new SimpleDateFormat("dd/MM/yyyy")};

        // FROM
        startDate = new JXDatePicker(cal.getTime());
        startDate.setFormats(formats);
        startDate.setName("startDate");
        Dimension size = startDate.getPreferredSize();
        // Widens the picker by 50 pixels beyond its preferred width, to make room for the
        // formatted date.
        size.width += 50;
        startDate.setPreferredSize(size);

        // TO
        endDate = new JXDatePicker(new Date(System.currentTimeMillis()));
        endDate.setName("endDate");
        endDate.setFormats(formats);
        size = endDate.getPreferredSize();
        size.width += 50;
        endDate.setPreferredSize(size);

        if (!shouldUseGoButton) {
            // One listener instance serves both pickers. Any "date" change on either picker emits
            // the current values of both.
            PropertyChangeListener dateChanged = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    datesChanged.emit(getStartDate(), getEndDate());
                }
            };

            startDate.addPropertyChangeListener("date", dateChanged);
            endDate.addPropertyChangeListener("date", dateChanged);
        }

        // Five columns: label, gap, picker, gap, and a last column that holds only the go button.
        FormLayout layout = new FormLayout("right:pref, 3dlu, left:pref, 3dlu, left:pref");
        setLayout(layout);
        DefaultFormBuilder builder = new DefaultFormBuilder(layout, this);

        builder.append("From:", startDate);
        builder.nextLine();

        builder.append("To:", endDate);

        if (useGoButton) {
            // When useGoButton is false, goButton stays null; setEnabled checks for that.
            goButton = new JButton(IconLoader.get("/ordermate/images/button_ok.png"));
            goButton.setToolTipText("Go");
            goButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    datesChanged.emit(getStartDate(), getEndDate());
                }
            });

            CellConstraints cc = new CellConstraints();
            // Placed in the fifth column and spans three rows from the first, so the button sits
            // beside both picker rows.
            builder.add(goButton, cc.xywh(5, 1, 1, 3));
        }

        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
    }

    public JComponent getStartDateChooser() {
        return startDate;
    }

    public JComponent getEndDateChooser() {
        return endDate;
    }

    public boolean usesTradingDayBoundaries() {
        return usesTradingDayBoundaries;
    }

    public void setUsesTradingDayBoundaries(boolean b) {
        this.usesTradingDayBoundaries = b;
    }

    public Date getStartDate() {
        // With trading-day boundaries off, the picker's raw date is returned, with whatever time
        // of day it holds.
        if (!usesTradingDayBoundaries)
            return startDate.getDate();

        return convertDateToStartOfTradingDayTime(startDate.getDate());
    }

    /**
     * Keeps the year, month and day of baseDate and replaces its hour, minute and second with
     * those of the change-day time. For example, base 5 March 14:22:10 with change time 04:00:00
     * gives 5 March 04:00:00.
     */
    private static Date convertDateToStartOfTradingDayTime(Date baseDate) {
        // Only the time-of-day fields of this property are used; its date part is ignored.
        Date changeDayTime = SystemProperty.getInstance().getChangeDayTime();
        Calendar changeDayCal = new GregorianCalendar();
        changeDayCal.setTime(changeDayTime);

        int changeDayH = changeDayCal.get(Calendar.HOUR_OF_DAY);
        int changeDayM = changeDayCal.get(Calendar.MINUTE);
        int changeDayS = changeDayCal.get(Calendar.SECOND);

        Calendar dateCal = new GregorianCalendar();
        dateCal.setTime(baseDate);

        dateCal.set(Calendar.HOUR_OF_DAY, changeDayH);
        dateCal.set(Calendar.MINUTE, changeDayM);
        dateCal.set(Calendar.SECOND, changeDayS);

        return new Date(dateCal.getTimeInMillis());
    }

    public Date getEndDate() {
        if (!usesTradingDayBoundaries)
            return endDate.getDate();

        // Moves the end to one day after the start of the chosen trading day. With change time
        // 04:00 and end 10 March, the end becomes 11 March 04:00, so the range covers all of 10
        // March's trading day.
        Date retval = convertDateToStartOfTradingDayTime(endDate.getDate());
        retval.setTime(retval.getTime() + MILLIS_IN_DAY);
        return retval;
    }

    /**
     * @return The end date exactly as chosen in the picker, without any
     *          trading-day adjustment.
     */
    public Date getApparentEndDate() {
        return endDate.getDate();
    }

    public java.sql.Date getSQLStartDate() {
        // Wraps the adjusted start instant in java.sql.Date, keeping the same millisecond value.
        return new java.sql.Date(getStartDate().getTime());
    }

    public java.sql.Date getSQLEndDate() {
        return new java.sql.Date(getEndDate().getTime());
    }

    public void setStartDate(Date date) {
        startDate.setDate(date);
    }

    public void setEndDate(Date date) {
        endDate.setDate(date);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        startDate.setEnabled(enabled);
        endDate.setEnabled(enabled);
        // goButton is null in the no-button mode, so it is only touched when it exists.
        if (goButton != null)
            goButton.setEnabled(enabled);
    }
}
