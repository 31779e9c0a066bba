package norvavex.adminkit.types;

import java.util.List;

import javax.swing.table.TableCellEditor;

import norvavex.adminkit.IntCellEditor;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.IntFieldPanel;

/**
 * Captures information about integer fields. This class contains:
 * <ul>
 * <li> maxiumum value, 
 * <li> minimum value and
 * <li> default value;
 * for integer fields.
 *
 */
public class IntFieldType implements FieldType {
    
    /**
     * A null min or max means that side has no bound.
     */
    private Integer min;
    private Integer max;
    /**
     * A null def makes getDefaultInitValue fall back to 0.
     */
    private Integer def;
    /**
     * False unless the four-argument constructor is used; only isValidValue reads it.
     */
    private boolean allowNull=false;
    
    /**
     * constructs an integer field type.
     * has no minimum or maximum and the
     * default value is zero.
     */
    public IntFieldType(){
	def = null;
	max = null;
	min = null;
    }
    
    /**
     * build and integer field type with no
     * minimum or maximum but that has a 
     * default value.
     * @param defaultVal 
     */
    public IntFieldType(int defaultVal){
	def = new Integer(defaultVal);
	max = null;
	min = null;
    }
    
    /**
     * constructor allows specification of minimum,
     * maximum and default values.
     * @param minVal must be less than or equlal to maxVal. defaultVal must lie in the range [minVal,maxVal].
     * @param maxVal must be greater than or equal to minVal. defaultVal must lie in the range [minVal,maxVal].
     * @param defaultVal must lie in the range [minVal,maxVal].
     */
    public IntFieldType(int minVal,int maxVal, int defaultVal){
	// The order of min, max and default is not checked here.
	min = new Integer(minVal);
	max = new Integer(maxVal);
	def = new Integer(defaultVal);
    }
     
    /**
     * constructor allows specification of minimum,
     * maximum and default values and allowNullVal
     * @param minVal must be less than or equlal to maxVal. defaultVal must lie in the range [minVal,maxVal].
     * @param maxVal must be greater than or equal to minVal. defaultVal must lie in the range [minVal,maxVal].
     * @param defaultVal must lie in the range [minVal,maxVal].
     * @param allowNullVal determines whether a null value is allowed.
     */
    public IntFieldType(int minVal,int maxVal, int defaultVal,boolean allowNullVal){
    	this(minVal,maxVal,defaultVal);
    	allowNull=allowNullVal;
    }
    
    /**
     * @see FieldType#getCellEditor(List)
     */
    public TableCellEditor getCellEditor(List objectList) {
     // The cell editor gets this type so it can read the bounds.
     return new IntCellEditor(this);
    }
    
    /**
     * gets the minimum value.
     */
    public Integer getMinValue(){
	return min;
    }

    /**
     * gets the maximum value.
     */
    public Integer getMaxValue(){
	return max;
    }

    /**
     * gets the default value.
     */
    public Integer getDefaultValue(){
	return def;
    }
      
    /**
     * @see FieldType#getJavaClass()
     */
    public Class getJavaClass(){return java.lang.Integer.class;}
    
    /**
     * @see FieldType#getDefaultInitValue()
     */
    public Object getDefaultInitValue(){
	// For example, with no default given, new fields start at 0.
	return def != null ? def : new Integer(0);
    }
    
    /**
     * returns a string representation of this field type.
     */
    public String toString(){
		return "Integer";
    }
        
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
        FieldPanel p = new IntFieldPanel();
	p.setFieldType(this);
        return p;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
    	// Range limits are not applied here.
    	if((o!= null) && (o instanceof java.lang.Integer)) {
    		return true;
    	}
    	else if (o == null && allowNull) {
    		return true;
    	}
    	return false;
    }
    
}
