/*
 * Edits a time of day with a spinner from TimeSpinnerFactory and exchanges values as
 * java.sql.Time. setFieldType pushes the type's default through setValue. There, null becomes the
 * current time, and any other Date is converted to a Time with the same millisecond value before
 * it reaches the spinner. getValue converts the spinner's Date back the same way.
 */
package norvavex.adminkit.fieldpanels;

import java.sql.Time;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JSpinner;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.TimeFieldType;

public class TimeFieldPanel extends FieldPanel
{
    private JSpinner timeSpinner = TimeSpinnerFactory.create();
    private TimeFieldType fieldType;
    
    public TimeFieldPanel(ObjectManager manager)
    {
        ((JSpinner.DateEditor)timeSpinner.getEditor()).getTextField().addKeyListener(new ControlKeyListener());
        add(timeSpinner);
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }
    
    public Object getValue()
    {
        return new Time(((Date)timeSpinner.getValue()).getTime());
    }
    
    public void setValue(Object obj)
    {
        Object value = obj;
        if (value == null)
        {
            value = new Time(System.currentTimeMillis());
        }
        if (value instanceof Date)
        {
            value = new Time(((Date)value).getTime());
        }
        // Reached with a non-Time only when the value was neither null nor a Date; with assertions
        // enabled, such a value fails here and the message names its class.
        assert value instanceof Time : 
            "Expecting java.sql.Time, found " + value.getClass().getName();
        timeSpinner.setValue(value);
    }

    public void setFieldType(FieldType fType)
    {
        fieldType = (TimeFieldType) fType;
        setValue(fieldType.getDefaultInitValue());
    }
    
    public JComponent getPrimaryComponent()
    {
        JSpinner.DateEditor editor = (JSpinner.DateEditor) timeSpinner.getEditor();
        return editor.getTextField();
    }

    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        timeSpinner.setToolTipText(text);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        timeSpinner.setEnabled(enabled);
        
    }
}
