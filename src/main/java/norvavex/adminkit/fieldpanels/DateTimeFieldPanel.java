/*
 * Edits one java.util.Date with two side-by-side controls: a date picker showing dd/MM/yyyy and a
 * time spinner that steps by minute. setValue pushes the same Date into both controls. getValue
 * passes the picker's date and the spinner's time to DateTimeUtils.mergeDateAndTime and returns
 * the result. setFieldType stores the type and loads its default initial value, so getFieldType
 * returns null until it has run. Enter and Escape in either control emit the panel's ok and cancel
 * signals.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Assert;
import au.com.ordermate.util.DateTimeUtils;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

import norvavex.adminkit.types.DateTimeFieldType;
import norvavex.adminkit.types.FieldType;

import org.jdesktop.swingx.JXDatePicker;

/**
 * A field panel for editing a DateTimeFieldType.
 *
 */
public class DateTimeFieldPanel extends FieldPanel
{
    private DateTimeFieldType fieldType;

    /**
     * Returned by getPrimaryComponent, so it receives the panel's key and focus listeners.
     */
    private JXDatePicker      dateChooser;
    private JSpinner          timeSpinner;

    public DateTimeFieldPanel()
    {
        // Setup the default format
        DateFormat[] formats = new DateFormat[] {new SimpleDateFormat("dd/MM/yyyy")};

        LayoutManager layout = new BoxLayout(this, BoxLayout.X_AXIS);
        setLayout(layout);

        // Create the date picker
        dateChooser = new JXDatePicker();
        // The picker has to exist before the listener calls below, because getPrimaryComponent
        // returns this field and would otherwise return null.
        dateChooser.setFormats(formats);

        // Add listeners
        getPrimaryComponent().addKeyListener(new ControlKeyListener());
        getPrimaryComponent().addFocusListener(new InnerPrimaryFocusListener());

        // Make the picker a little wider (for the date textbox)
        Dimension size = dateChooser.getPreferredSize();
        // The extra width is in pixels; a preferred width of 100 becomes 150.
        size.width += 50;
        dateChooser.setPreferredSize(size);

        add(dateChooser);
        add(Box.createHorizontalStrut(3));

        // Setup the time spin edit
        SpinnerDateModel sm = new SpinnerDateModel(new Date(), null, null, Calendar.MINUTE);
        // The model starts at the current time with no lower or upper bound, and Calendar.MINUTE
        // makes the arrows change the minute field.
        timeSpinner = new JSpinner(sm);

        // The pattern shows a 12-hour clock with an AM/PM marker; seconds are not displayed but
        // stay in the model's Date.
        JSpinner.DateEditor editor = new JSpinner.DateEditor(timeSpinner, "hh:mm a");
        // Without this listener, Enter and Escape typed in the time box would not emit the ok and
        // cancel signals.
        editor.getTextField().addKeyListener(new ControlKeyListener());
        timeSpinner.setEditor(editor);
        add(timeSpinner);
    }


    // ========================================================================
    // Public Methods
    // ========================================================================


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getFieldType()
     */
    @Override
    public FieldType getFieldType()
    {
        return fieldType;
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getValue()
     */
    @Override
    public Object getValue()
    {
        return DateTimeUtils.mergeDateAndTime(dateChooser.getDate(), (Date)timeSpinner.getValue());
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setValue(java.lang.Object)
     */
    @Override
	public void setValue(Object o)
    {
        String paramClass = (o != null) ? o.getClass().getName() : null;
        // instanceof is false for null, so a null argument fails this check and the message reads
        // "found null".
        Assert.isTrue(o instanceof Date, "Expecting java.util.Date, found " + paramClass);
        Date date = (Date)o;
        dateChooser.setDate(date);
        // Both controls get the whole Date; the picker shows its day and the spinner shows its
        // time of day.
        timeSpinner.setValue(date);
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#setFieldType(norvavex.adminkit.types.FieldType)
     */
    @Override
	public void setFieldType(FieldType fType)
    {
        // A FieldType that is not a DateTimeFieldType throws ClassCastException here.
        fieldType = (DateTimeFieldType)fType;
        setValue(fieldType.getDefaultInitValue());
    }


    /**
     * @see norvavex.adminkit.fieldpanels.FieldPanel#getPrimaryComponent()
     */
    @Override
	public JComponent getPrimaryComponent()
    {
        return dateChooser;
    }

    @Override
    public void setToolTipText(String text)
    {
        // Sets the same tip on the panel and both children, so hovering anywhere over the field
        // shows it.
        super.setToolTipText(text);
        dateChooser.setToolTipText(text);
        timeSpinner.setToolTipText(text);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Enabling or disabling the panel alone would leave the child controls unchanged, so each
        // one is set explicitly.
        super.setEnabled(enabled);
        dateChooser.setEnabled(enabled);
        timeSpinner.setEnabled(enabled);
    }
}
