package norvavex.adminkit.types;

import au.com.ordermate.util.Assert;

import java.util.List;
import java.util.Vector;

import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.ArrayFieldPanel;
import norvavex.adminkit.fieldpanels.FieldPanel;

/**
 * specifies that the field element is an array (of any length) holding conforming
 * elements as specified by elementType.
 *
 */
public class ArrayFieldType implements FieldType {
    
    private FieldType elementType;
    /**
     * Holds -1 when the array has arbitrary length; any other value is a length of at least 1.
     */
    private int arrayLength;
    /**
     * Read only through isFixedLength, which ignores it while arbitraryLength is -1.
     */
    private boolean fixedLength = false;
        
    /**
     * Checked by isValidValue: when false, a List with no elements is rejected.
     */
    private boolean allowEmpty = true;

    /**
     * creates an array field which can be of any length.
     * @param elmntType specifies the field type for array elements.
     */
    public ArrayFieldType(FieldType elmntType) {
	elementType = elmntType;
	arrayLength = -1;
	this.fixedLength = false;
    }

    /**
     * creates an array field which can be of any length.
     * @param elmntType specifies the field type for array elements.
     * @param canBeEmpty whether an empty list is a valid value.
     */
    public ArrayFieldType(FieldType elmntType, boolean canBeEmpty) {
	elementType = elmntType;
	arrayLength = -1;
	this.fixedLength = false;
	this.allowEmpty = canBeEmpty;
    }

    /**
     * creates an array field of a non-arbitrary length.
     * @param elmntType specifies the field type for array elements.
     * @param length must be greater than zero.
     */
    public ArrayFieldType(FieldType elmntType,int length){
	// Zero and negative lengths are refused, so -1 can only mean arbitrary length.
	Assert.isTrue(length > 0,"Array length must be greater than zero");
	elementType = elmntType;
	arrayLength = length;
	// This constructor gives a set length that is not enforced as fixed; use the four-argument
	// form or setFixedLength for that.
	fixedLength = false;
    }

    /**
     * creates an array field of a non-arbitrary length.
     * @param elmntType specifies the field type for array elements.
     * @param length must be greater than zero.
     */
    public ArrayFieldType(FieldType elmntType,int length, boolean fixedLen){
	Assert.isTrue(length > 0,"Array length must be greater than zero");
	elementType   = elmntType;
	arrayLength   = length;
        fixedLength   = fixedLen;
    }

    /**
     * returns the field type of the array elements.
     * @return FieldType
     */
    public FieldType getElementType() {
	return elementType;
    }

    /**
     * returns the length of the array, or -1 if the array
     * has an arbitrary length.
     * @return int
     */
    public int getArrayLength() {
	return arrayLength;
    }

    /**
     * returns true iff the array can have an arbitrary length (zero elements or
     * more).
     * @return boolean
     */
    public boolean isArbitraryLength() {
	return arrayLength == -1;
    }

    /**
     * make this an arbitrary length array. Implicitly makes
     * this a not-fixed-length array.
     */
    public void setArbitraryLength() {
	// fixedLength keeps its value, but isFixedLength reports false while the length is -1.
	arrayLength = -1;
    }

    /**
     * returns true iff this is a fixed length array. Always false
     * for an arbitrary length array.
     */
    public boolean isFixedLength() {
        // Both conditions are needed: a stale fixedLength of true must not count once the length
        // is arbitrary.
        return !isArbitraryLength() && fixedLength;
    }

    /**
     * allows One to set this array to be considered fixed length
     * or not. If the array is currently set to be an arbitrary length
     * array, it can't be set to be fixed length, and this will
     * fail an assertion.
     */
    public void setFixedLength(boolean b) {
        // Call setArbitraryLength only after this, since the assertion fails once the length is
        // -1.
        Assert.isTrue(!isArbitraryLength(),"Can't set an arbitrary length array to be fixed length.");
        this.fixedLength = b;
    }

    /**
     * Arrays have no table cell editor, so this returns null.
     * @param schemes --
     *  @see FieldType#getCellEditor(List)
     */
    public TableCellEditor getCellEditor(final List schemes)
    {
    	return null;
    }    

    /**
     * @see FieldType#getJavaClass()
     */
    public Class getJavaClass() {
        // Values are created as Vector, but isValidValue accepts any List.
        return java.util.Vector.class;
    }
    
    /**
     * @see FieldType#getDefaultInitValue()
     */
    public Object getDefaultInitValue() {
        return new java.util.Vector();
    }

    /**
     * provides a human readable description of this field type.
     * @return String human readable description of this field type.
     */
    public String toString(){
	return "List";
    }
    
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
        FieldPanel p = new ArrayFieldPanel(manager);
	p.setFieldType(this);
	return p;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
    	boolean valid = false;
        // Only List contents pass; null and other collection types are invalid whatever allowEmpty
        // says.
        if((o != null) && (o instanceof java.util.List))
        {
          // For example, an empty list is valid only when allowEmpty is true.
          if (!allowEmpty) valid = ((java.util.List)o).size() > 0;
            else valid = true;
        }
        return valid;
    }
}
