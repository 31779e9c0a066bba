package norvavex.adminkit.types;

import au.com.ordermate.OrderMateLog;

import java.util.List;

import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.ObjectEditorAdaptorFieldPanel;

/**
 * Specifies that the field is itself another object which is managed
 * by a separate <code>ObjectManager</code>.
 *
 */
public class BusinessObjectType implements FieldType {

    /**
     * Never null, because the constructor rejects null; it is also the class values must match.
     */
    private Class type;
    /**
     * May be null, in which case type is instantiated.
     */
    private Class defaultType;

    /**
     * specify the type of the field's objects, and the concrete class
     * used to create new ones.
     * @param newType must not be null
     * @param concreteType class to instantiate; if null, newType is used
     */
    public BusinessObjectType(Class newType, Class concreteType ) {
        if (newType == null) {
			throw new IllegalArgumentException("new type cannot be null");
        }
        this.type = newType;
        // The concrete type is not checked to be a subtype of newType.
        this.defaultType=concreteType;
    }
    
    /**
     * @see FieldType#getCellEditor(List)
     */
    public TableCellEditor getCellEditor(List items) {
    	return null;
    }
    
    /**
     * Creates a default instance of the field type by instantiating
     * the concrete type, or the field type if no concrete type was given.
     * Returns null if creation fails.
     * @see FieldType#getDefaultInitValue()
     */
    public final Object getDefaultInitValue() {
    	try {
            // The chosen class needs a no-argument constructor that can be reached for newInstance
            // to work.
            Class typeToConstruct = defaultType != null ? defaultType : type;
            return typeToConstruct.newInstance();
        } catch (Exception ex) {
    	    // Any construction failure is logged and turned into null rather than thrown.
    	    OrderMateLog.LOG.error("Creation of business object failed",ex);
    	    return null;
    	}
    }

    /**
     * @see FieldType#getJavaClass()
     */
    public Class getJavaClass() {
    	return type;
    }
    
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
    	ObjectEditorAdaptorFieldPanel p = new ObjectEditorAdaptorFieldPanel(manager,manager.getTemplate(type));
    	p.setFieldType(this);
    	return p;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
	if(o == null){
	    return false;
	}
	// Subclass instances pass as well, not only exact type matches.
	return getJavaClass().isAssignableFrom(o.getClass());
    }
}
