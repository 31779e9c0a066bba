package norvavex.adminkit.types;

import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.BoolFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;

/**
 * specifies that the field involves a true or false value.
 *
 */
public class BoolFieldType implements FieldType {

    /**
     * true/false coded as a check box.
     * @see #BoolFieldType(int, int)
     */
    public static final int STYLE_CHECK = 0;
    /**
     * true/false coded as a dropdown menu (combo box).
     * @see #BoolFieldType(int, int)
     */
    public static final int STYLE_COMBO = 1;
    /**
     * true/false coded as a pair of radio buttons.
     * @see #BoolFieldType(int, int)
     */
    public static final int STYLE_RADIO = 2;

    /**
     * true/false as True/False.
     * @see #BoolFieldType(int, int)
     */
    public static final int OPTION_TRUE_FALSE = 0;
    /**
     * true/false as Yes/No.
     * @see #BoolFieldType(int, int)
     */
    public static final int OPTION_YES_NO = 1;
    /**
     * true/false as On/Off.
     * @see #BoolFieldType(int, int)
     */
    public static final int OPTION_ON_OFF = 2;
    /**
     * true/false as Enabled/Disabled.
     * @see #BoolFieldType(int, int)
     */
    public static final int OPTION_ENABLED_DISABLED = 3;
    
    /**
     * Default value handed out by getDefaultInitValue; false unless given to the constructor.
     */
    private boolean def = false;

    /**
     * Style and option are stored as given and not range checked here.
     */
    private int style  = STYLE_CHECK;
    /**
     * Not every option suits every style; the pairing is not checked here.
     */
    private int option = OPTION_TRUE_FALSE;
    
    /**
     * default constructor sets default value to be false.
     */
    public BoolFieldType() {}

    /**
     * allows specification of default value.
     * @param defaultVal specifies the default value for an boolean field.
     */
    public BoolFieldType(boolean defaultVal) {
	def = defaultVal;
    }

    /**
     * allows specification of the display style. Some styles are
     * inappropriate with some options.
     * @see #STYLE_CHECK
     * @see #STYLE_COMBO
     * @see #STYLE_RADIO
     * @see #OPTION_ENABLED_DISABLED
     * @see #OPTION_ON_OFF
     * @see #OPTION_TRUE_FALSE
     * @see #OPTION_YES_NO
     */
    public BoolFieldType(int boolStyle,int boolOption){
	// Values outside the STYLE_ and OPTION_ constants are kept as they are.
	style  = boolStyle;
	option = boolOption;
    }

    /**
     * allows UI classes to get the specified display style.
     */
    public int getBooleanStyle(){
	return style;
    }
    
    /**
     * allows UI classes to get the specified options.
     */
    public int getBooleanOption(){
	return option;
    }
    
    /**
     * @see FieldType#getJavaClass()
     */
    public Class getJavaClass() {
	return java.lang.Boolean.class;
    }

    /**
     * @see FieldType#getDefaultInitValue()
     */
    public Object getDefaultInitValue() {
	// Boolean.valueOf returns one of the two shared Boolean constants.
	return Boolean.valueOf(def);
    }

    /**
     * returns human readabale description of the field type.
     * @return String human readabale description of the field type.
     */
    public String toString(){
	return "Bool";
    }
    
    /**
     * Create a cell editor that can edit field's of this type in a table.
     * @param items --
     *  @see FieldType#getCellEditor(List)
     */		
    public TableCellEditor getCellEditor(List items) 
    {
    	// The table editor is always a check box, whatever style and option are set.
    	return new DefaultCellEditor( new JCheckBox());
    }
    
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
        FieldPanel p = new BoolFieldPanel(manager);
	p.setFieldType(this);
        return p;
    }
        
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
        // Null is never valid, so a boolean field always holds a value.
        return (o != null && o instanceof Boolean);
    }
    
}
