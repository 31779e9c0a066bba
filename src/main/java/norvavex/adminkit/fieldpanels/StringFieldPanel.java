/*
 * Edits a text value in a single twenty-column text field. setFieldType casts the type to
 * StringFieldType and fills in its default text when it has one. setValue shows null as an empty
 * field, and getValue returns the field's text after passing it through
 * StringUtils.cleanStringForSQL rather than the raw text.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.StringUtils;

import javax.swing.JComponent;
import javax.swing.JTextField;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.StringFieldType;

/**
 * This field panel wraps a JTextField
 */
public class StringFieldPanel extends FieldPanel
{
    
    private StringFieldType fieldType;
    
    private JTextField textField = new JTextField(20);
    public StringFieldPanel(ObjectManager manager)
    {    
	add(textField);
        textField.addFocusListener(new InnerPrimaryFocusListener());
        // getPrimaryComponent returns this same text field, so both listeners sit on it.
        getPrimaryComponent().addKeyListener(new ControlKeyListener());
    }
    
    public FieldType getFieldType()
    {
        return fieldType;
    }
    public void setFieldType(FieldType fType)
    {
        fieldType = (StringFieldType) fType;
        String defString = (String) fieldType.getDefaultInitValue();
        if (defString != null)
        {
            textField.setText(defString);
        }
    }
    
    public Object getValue()
    {
        return StringUtils.cleanStringForSQL(textField.getText());
    }
    
    public void setValue(Object o)
    {
        String value = (String) o;
        if (value == null)
        { 
            value = "";
        }
        textField.setText(value);
    }
    
    public JComponent getPrimaryComponent()
    {
        return textField; 
    }
    
    public void setEnabled(boolean b)
    {
        textField.setEnabled(b);
    }
}
