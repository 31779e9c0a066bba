/*
 * Describes a Double field with an optional minimum, maximum and default. Null bounds mean no
 * bound is set. The bounds are exposed through getters only, and isValidValue checks just that the
 * value is a non-null Double.
 */
package norvavex.adminkit.types;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.DoubleFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;

public class DoubleFieldType implements FieldType {
    
    private Double min;
    private Double max;
    private Double def;
    
    public DoubleFieldType(){
	// All three stay null here, so getDefaultInitValue falls back to 0.0.
	def = null;
	max = null;
	min = null;
    }

    public DoubleFieldType(double defaultVal){
	def = new Double(defaultVal);
	max = null;
	min = null;
    }
    
    public DoubleFieldType(double minVal,double maxVal, double defaultVal){
	// Values are stored as given. For example, (0, 10, 5) yields a min of 0.0, a max of 10.0 and
	// an initial value of 5.0.
	min = new Double(minVal);
	max = new Double(maxVal);
	def = new Double(defaultVal);
    }
    
    /**
     * @see FieldType#getCellEditor(List)
     */
    public TableCellEditor getCellEditor(List objectList) {
     return new DefaultCellEditor(new JTextField());
    }
    
    public Double getMinValue(){
	return min;
    }

    public Double getMaxValue(){
	return max;
    }

    public Double getDefaultValue(){
	return def;
    }
      
    public Class getJavaClass(){return java.lang.Double.class;}
    public Object getDefaultInitValue(){
	// A stored default wins; without one, new objects start at 0.0.
	return def != null ? def : new Double(0.0D);
    }
    
    public String toString(){
		return "Double";
    }
        
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
    		FieldPanel entryPoint = new DoubleFieldPanel();
		entryPoint.setFieldType(this);
		return entryPoint;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
    	return (o!=null &&o instanceof java.lang.Double);
    }
    
}
