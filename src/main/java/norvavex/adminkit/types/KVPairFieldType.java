package norvavex.adminkit.types;

import au.com.ordermate.util.Pair;

import java.util.List;

import javax.swing.table.TableCellEditor;

import norvavex.adminkit.DefaultObjectEditorPanel;
import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.PairListFieldPanel;

/**
 * represents a field which holds a key/value pair mapping.
 *
 */
public class KVPairFieldType implements FieldType {
    
    /**
     * These types check the two sides of each Pair in isValidValue and supply the default key and
     * value.
     */
    private FieldType keyType;
    private FieldType valueType;
    
    private String mappingName;

    private String keyName;
    private String valueName;
    
    private String keyDescription;
    private String valueDescription;
    
    private boolean editKey;
    private boolean editValue;
    
    /**
     * Null means getKVPairEditorClass falls back to DefaultObjectEditorPanel.
     */
    private Class objEditorClass = null;
    
    private ObjectTemplate pairTemplate;

    public TableCellEditor getCellEditor(List objectList) {
    	return null;
    }    

    /**
     * @param nameOfMapping the name of this key value mapping type.
     * @param keyFieldType field type for key values.
     * @param valueFieldType field type for values.
     */
    public KVPairFieldType(
    String nameOfMapping,
    FieldType keyFieldType,
    String keyFieldName,
    FieldType valueFieldType,
    String valueFieldName) {
        this(nameOfMapping,keyFieldType,keyFieldName,valueFieldType,valueFieldName,null);
    }
    
    /**
     * @param nameOfMapping the name of this key value mapping type.
     * @param keyFieldType field type for key values.
     * @param valueFieldType field type for values.
     * @param objectEditorClass class of the ObjectEditor to be used to edit the internal object
     */
    public KVPairFieldType(
    String nameOfMapping,
    FieldType keyFieldType,
    String keyFieldName,
    FieldType valueFieldType,
    String valueFieldName,
    Class objectEditorClass) {
    	// Descriptions default to empty and both sides are editable.
    	this(nameOfMapping,keyFieldType,keyFieldName,"",true,valueFieldType,valueFieldName,"",true, objectEditorClass);
    }

    /**
     * @param nameOfMapping the name of this key value mapping type.
     * @param keyFieldType field type for key values.
     * @param valueFieldType field type for values.
     */
    public KVPairFieldType(
    String nameOfMapping,
    FieldType keyFieldType,
    String keyFieldName,
    String keyDesc,
    FieldType valueFieldType,
    String valueFieldName,
    String valDesc,
    Class objectEditorClass ) {
    	this(nameOfMapping,keyFieldType,keyFieldName,keyDesc,true,valueFieldType,valueFieldName,valDesc,true, objectEditorClass);
    }

    /**
     * @param nameOfMapping the name of this key value mapping type.
     * @param keyFieldType field type for key values.
     * @param valueFieldType field type for values.
     * @param allowEditKey 
     * @param allowEditValue 
     */
    public KVPairFieldType(
    String nameOfMapping,
    FieldType keyFieldType,
    String keyFieldName,
    String keyDesc,
    boolean allowEditKey,
    FieldType valueFieldType,
    String valueFieldName,
    String valDesc, 
    boolean allowEditValue,
    Class objectEditorClass ) {
        mappingName = nameOfMapping;
        objEditorClass = objectEditorClass;
        keyDescription = keyDesc;
        valueDescription = valDesc;
        keyType     = keyFieldType;
        valueType   = valueFieldType;
        valueName   = valueFieldName;
        keyName   = keyFieldName;
        editKey = allowEditKey;
        editValue = allowEditValue;
        
        // The template is built once here, so changing the names or types later would not update
        // it.
        pairTemplate = new ObjectTemplate(this.mappingName,Pair.class);
        // In the template the key is always "key" and the value is always "val", whatever display
        // names are given.
        pairTemplate.addEntry(keyFieldName, keyFieldType,"key", keyDesc);
        pairTemplate.addEntry(valueFieldName, valueFieldType,"val",valDesc);
    }
    
    /**
     * gets the field type of the key mapping in this type of mapping.
     */
    public FieldType getKeyType(){
        return keyType;
    }
    
    /**
     * gets the field type of the value mapping in this type of mapping.
     */
    public FieldType getValueType(){
        return valueType;
    }
    
    /**
     * the name of the key
     */
    public String getKeyName ( )
    {
        return(keyName);
    }

    /**
     * the name of the value
     */
    public String getValueName ( )
    {
        return( valueName );
    }

    /**
     * 
     * @return description of the key
     */
    public String getKeyDescription ( )
    { return keyDescription; }
    
    /**
     * 
     * @return description of the value
     */
    public String getValueDescription ( )
    { return valueDescription; }
    
        /**
     * 
     * @return whether the key may be edited
     */
    public boolean allowEditKey ( )
    { return editKey; }
    
    public boolean allowEditValue ( )
    { return editValue; }
    
    
    public Class getJavaClass(){return Pair.class;}
    
    /**
     * gets an object template for objects on either side of the
     * mapping. In the template, the key field is called &quot;key&quot;
     * and the value field is called &quot;val&quot;.
     * @return ObjectTemplate
     */
    public ObjectTemplate getKVPairTemplate(){
	return pairTemplate;
    }
    
    public Object getDefaultInitValue(){
        // Builds a single Pair from each side's default, even though getPanel edits a list of
        // pairs.
        return new Pair(keyType.getDefaultInitValue(),valueType.getDefaultInitValue());
    }
    
    /**
     * a human readable representation of this type of mapping.
     * @return String
     */
    public String toString(){
        return mappingName;
    }

    public Class getKVPairEditorClass() {
        // Never returns null.
        return objEditorClass != null ? objEditorClass : DefaultObjectEditorPanel.class;
    }
    public void setKVPairEditorClass(Class objectEditorClass) {
    	// Passing null restores the default editor.
    	this.objEditorClass = objectEditorClass;
    }

    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
        FieldPanel p = new PairListFieldPanel(manager);
	p.setFieldType(this);
        return p;
    }
	    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
		if (o instanceof java.util.List) {
			java.util.List l = (java.util.List) o;
			// An empty list is always valid.
			if(l.size() <= 0){
                return true;
            }
			// Every element is checked; any element that is not a valid Pair fails the list.
			for (int i = 0; i < l.size(); i++) {
				o = l.get(i);
				if(!(o instanceof Pair)){
					return false;
				}
				Pair pair = (Pair) o;
				boolean keyValid   = keyType.isValidValue(pair.getKey());
                boolean valueValid = valueType.isValidValue(pair.getValue());
				if (!(keyValid && valueValid)) {
					return false;
				}
			}
			return true;
		}
		// A lone Pair is checked the same way as list elements.
		return (o != null) && (o instanceof Pair) && keyType.isValidValue(((Pair)o).key) && valueType.isValidValue(((Pair)o).value);
    }
}
