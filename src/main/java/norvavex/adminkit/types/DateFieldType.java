/*
 * Describes a date field whose value is a java.util.Date that starts at the current time. The
 * allowNull flag goes only to the form panel, while isValidValue still rejects null.
 */
package norvavex.adminkit.types;

import java.util.Date;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.DateFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;

public class DateFieldType implements FieldType
{
  private boolean allowNull;
  public DateFieldType(){
      // The no-argument form delegates with false, so the panel is built without permission for an
      // empty date.
      this(false);  
  }
  public DateFieldType(boolean newAllowNull) {
      allowNull = newAllowNull;
  }
    public Class getJavaClass(){return java.util.Date.class;}
    /**
     * A new Date is created on each call, so each object gets the time at which its default was
     * asked for.
     */
    public Object getDefaultInitValue(){return new java.util.Date();}
    
    /**
     * @see FieldType#getCellEditor(List)
     */
    public TableCellEditor getCellEditor(List objectList) {
     return new DefaultCellEditor(new JTextField());
    }
    
    public String toString(){
	return "Date";
    }
    
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
    		FieldPanel entryPoint = new DateFieldPanel(this.allowNull);
		entryPoint.setFieldType(this);
		return entryPoint;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
    	return( o != null && o instanceof java.util.Date);
    }
    
}
