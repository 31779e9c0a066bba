package norvavex.adminkit.types;

import au.com.ordermate.util.Stringifier;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.Enum;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.EnumFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;

public class EnumFieldType implements FieldType {
    
    /**
     * the constant defined to indicate that the Enum data will be represented
     * with a Combo box widget in the UI.
     */
    public static final int STYLE_COMBO = 0;
    
    /**
     * the constant  defined to indicate that the Enum data will be represented
     * with a series of radio buttons stacked horizontally the UI.
     */
    public static final int STYLE_RADIO_HORIZ = 1;
    
    /**
     * the constant defined to indicate that the Enum data will be represented
     * with a series of radio buttons stacked vertically the UI.
     */
    public static final int STYLE_RADIO_VERT = 2;
    
    /**
     * Never null; the constructor throws when it is.
     */
    private Enum myEnum;
    private Object defaultValue;
    private int style = STYLE_COMBO;
    private Stringifier stringifier;
    private Stringifier ttStringifier;
    
    public EnumFieldType(Enum newEnum){
	if(newEnum == null){
	    throw new IllegalArgumentException("Enum must not be null");
	}
	this.myEnum      = newEnum;
	// The first enum value is the default unless a later constructor replaces it.
	defaultValue = myEnum.getFirst();
    }
    
    public EnumFieldType(Enum newEnum,int enumStyle){
	this(newEnum);
        // Only 0, 1 and 2 are accepted, matching STYLE_COMBO, STYLE_RADIO_HORIZ and
        // STYLE_RADIO_VERT.
        if((enumStyle < 0) || (enumStyle > 2)){
            throw new IllegalArgumentException("Unrecognised style constant: " + enumStyle);
        }
	style       = enumStyle;
    }
            
    public EnumFieldType(Enum newEnum, int enumStyle, Object defaultVal){
	this(newEnum,enumStyle);
	// The default must be one of the enum's values; otherwise construction fails.
	if(newEnum.hasValue(defaultVal)){
	    defaultValue = defaultVal;
	}else{
	    throw new IllegalArgumentException(
                    "Unexpected value, enum \""
                  + newEnum.getName()
                  + "\" does not contain value: "
                  + defaultVal);
	}
    }
    
    public Stringifier getStringifier() {
		return stringifier;
	}
	
	public void setStringifier(Stringifier value) {
		stringifier = value;
	}
        
    public Enum getEnum() {
    	return myEnum;
    }
    
    public int getStyle(){
	return style;
    }

    public Class getJavaClass(){
	// Values are treated as Strings, although the cell editor offers the enum's raw values.
	return java.lang.String.class;
    }
    
    /**
     * @see FieldType#getCellEditor(List)
     */
    public TableCellEditor getCellEditor(List objectList) {
     // The combo box lists the enum's values as they are at this call.
     JComboBox comboBox = new JComboBox(myEnum.getValues().toArray());
     return new DefaultCellEditor(comboBox);
    }
    
    
    public Object getDefaultInitValue(){
	return defaultValue;
    }

    /**
     * provides a human readable representation of this field type.
     * @return String human readable representation of this.
     */
    public String toString(){
	return "Enum";
    }
    
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
    		FieldPanel entryPoint = new EnumFieldPanel();
		entryPoint.setFieldType(this);
		return entryPoint;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
    	
    	// Matches on toString(), so any object whose string form is an enum value is valid.
    	return (o!= null && this.myEnum.hasValue( o.toString()));
    }
	public Stringifier getToolTipStringifier() {
		return ttStringifier;
	}
	public void setToolTipStringifier(Stringifier stringy) {
		ttStringifier = stringy;
	}
}
