/*
 * Describes a combined date and time field stored as java.util.Date. It matches the date-only type
 * in class, default and validity test, but uses its own panel and label and passes no null option
 * to the panel.
 */
package norvavex.adminkit.types;

import java.util.Date;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.DateTimeFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;

public class DateTimeFieldType implements FieldType
{
    public Class getJavaClass(){return java.util.Date.class;}
    public Object getDefaultInitValue(){
        // The result is the moment of the call, so two defaults requested a second apart hold
        // different times.
        java.util.Date now = new java.util.Date();
        return now;
    }
    
    /**
     * @see FieldType#getCellEditor(List)
     */
    public TableCellEditor getCellEditor(List objectList) {
     // Table cells edit the value through a plain text field.
     return new DefaultCellEditor(new JTextField());
    }
    
    public String toString(){
	return "Date/Time";
    }
    
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
    		FieldPanel entryPoint = new DateTimeFieldPanel();
		entryPoint.setFieldType(this);
		return entryPoint;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
    	return (o!=null &&o instanceof java.util.Date);
    }
    
}
