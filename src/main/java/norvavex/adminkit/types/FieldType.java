package norvavex.adminkit.types;

import java.util.List;

import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.FieldPanel;

/**
 * Describes the persistent storage types.<br>
 * Objects managed by <code>ObjectManager</code> are made
 * up of data fields with each field being of a particular
 * type. The storage type determines value range.<br>
 * Field types are just information holding objects which
 * can provide information about the values of the representation.
 *
 */
public interface FieldType {
    
	/**
	 * Create a new panel that can edit fields of this type.
	 * 
	 * <h5>Guidelines for implementors</h5>
	 * Create a new field panel. If the dialog is needed at this stage,
	 * creating the field is annoying because object dependencies are
	 * not completely resolved.<br>
	 * The safest thing to do is to return the dialog-making
	 * field panel (which doesn't actually realise a dialog until the user
	 * clicks 'edit'), and another field that shows the attributes
	 * of the dialog if created.
	 * @param manager must not be null
	 */
    public FieldPanel getPanel(ObjectManager manager);
   
    /**
     * The Java class that the field is supposed to represent.<br>
     * Value space of the field type has to be exactly the valid instances
     * of the <code>Class</code> returned here.
     */
    public Class getJavaClass();
    
	/**
	 * Create a standard cell editor that can be used to edit fields of
	 * this type within an object manager.
	 * @param items --
	 * if this field type is an enumeration, you will need a list of 
	 * the OrderMateEnumerations to fill your list with.
	 */		
	public TableCellEditor getCellEditor(List items);

    /**
     * The genericised default value that's appropriate for a field of this
     * type. For example, an object instance for business objects or a string
     * for string based data types.
     */
    public Object getDefaultInitValue();
    
	/**
	 * Tells whether o lies in this type's value space; several implementations reject null.
	 */
	public boolean isValidValue(Object o);
    
}
