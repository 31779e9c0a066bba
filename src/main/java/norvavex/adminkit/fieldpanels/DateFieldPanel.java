/*
 * Edits a date with a SwingX JXDatePicker that uses the day-first dd/MM/yyyy pattern; the value is
 * the picker's Date. The allowNull flag, fixed at construction, decides whether null clears the
 * picker or is refused. setFieldType loads the type's default value, so a type whose default is
 * null needs allowNull set.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Assert;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

import norvavex.adminkit.types.DateFieldType;
import norvavex.adminkit.types.FieldType;

import org.jdesktop.swingx.JXDatePicker;

public class DateFieldPanel extends FieldPanel {
    private JXDatePicker dateChooser;
    private DateFieldType fieldType;
    private boolean allowNull;

    public DateFieldPanel(boolean newAllowNull) {
        // A single format is given, so the picker both shows and parses text in this
        // day/month/year pattern.
        DateFormat[] formats = {new SimpleDateFormat("dd/MM/yyyy")};

        allowNull = newAllowNull;
        dateChooser = new JXDatePicker();
        dateChooser.setFormats(formats);

        final Dimension size = dateChooser.getPreferredSize();

        // The picker is made 50 pixels wider than its own preferred width.
        size.width += 50;
        dateChooser.setPreferredSize(size);

        add(dateChooser);
        getPrimaryComponent().addKeyListener(new FieldPanel.ControlKeyListener());
        getPrimaryComponent().addFocusListener(new InnerPrimaryFocusListener());

    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public Object getValue() {
        return dateChooser.getDate();
    }

    public void setValue(Object obj) {
        Object value = obj;

        // With allowNull set, a null value leaves the picker empty.
        // Without it, null is rejected.
        if (value == null && allowNull) {
            dateChooser.setDate(null);
            return;
        } else if (value == null) {
            throw new IllegalArgumentException("Cannot handle null dates");
        }

        // The type is checked before the cast below.
        Assert.isTrue(value instanceof Date, "Expecting java.util.Date, found " + value.getClass().getName());

        dateChooser.setDate((Date) value);
    }

    public void setFieldType(FieldType fType) {
        fieldType = (DateFieldType) fType;

        // If the default is null and allowNull is off, setValue throws here.
        setValue(fieldType.getDefaultInitValue());
    }

    public JComponent getPrimaryComponent() {
        return dateChooser;
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        // The tooltip is copied onto the picker so it also shows while the pointer is over the
        // picker itself.
        dateChooser.setToolTipText(text);
    }

    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        dateChooser.setEnabled(b);

    }
}
