/*
 * Writes table cell edits back into a bean property through Commons BeanUtils, and adds a custom
 * cell editor slot to a property-backed column. setValue unwraps Empty placeholders, checks the
 * value against the column class, and then either toggles a Boolean property, sets the property,
 * or logs a mismatch. Properties named "sequence" get a SequenceEditor.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.text.Format;

import javax.swing.table.TableCellEditor;

import norvavex.components.tableformat.renderers.SequenceEditor;

import ordermate.OrderMate;
import ordermate.reports.table.PropertyColumnFormat;

import org.apache.commons.beanutils.PropertyUtils;

public class EditablePropertyColumnFormat<T, V> extends PropertyColumnFormat implements EditableColumnFormat {
    private TableCellEditor customEditor;
    
    /**
     * A labelled choice standing for a stored value. A list can offer "no value" as a visible
     * entry, and setValue stores its wrapped value instead of the wrapper.
     */
    public static final class Empty{
    	/**
    	 * Shared placeholder that displays " (empty)" and sets the property to null.
    	 */
    	public static final Empty NULL = new Empty(" (empty)", null);
		private final String label;
		private final Object value;
		public Empty(String emptyLabel, Object emptyValue){
			this.label = emptyLabel;
			this.value = emptyValue;
		}
		public String toString() {
			return label;
		}
    }

    public EditablePropertyColumnFormat(PropertiedObject.Property prop) {
        this(prop.getUserVisibleLabel(), prop);
    }

    public EditablePropertyColumnFormat(String columnName, PropertiedObject.Property prop) {
        this(columnName, prop, null);
    }

    public EditablePropertyColumnFormat(String columnName, PropertyAccessor accessor, Format format) {
        super(columnName, accessor, format);
        // The name match ignores case, so "Sequence" also gets the SequenceEditor.
        if (accessor.getProperty().getName().equalsIgnoreCase("sequence")) {
            setCustomEditor(new SequenceEditor());
        }
    }

    public Object setValue(Object baseObject, Object editedValue) {
        try {
        	Object propertyValue = editedValue;
        	if (editedValue instanceof Empty){
        		propertyValue = ((Empty)editedValue).value;
        	}
        	
        	  // Null always passes. Otherwise the value's class must be the column class or a
        	  // subtype of it; for example, a Number column accepts an Integer.
        	  if (propertyValue == null || getColumnClass().isAssignableFrom(propertyValue.getClass())) {
				try {
					// The edited Boolean itself is ignored. A null current value fails on unboxing
					// and is rethrown as a RuntimeException by the outer catch.
					if (propertyValue instanceof Boolean){
						// Boolean cells toggle the current property value
						Boolean b = (Boolean)PropertyUtils.getProperty(baseObject, getProperty().getName());
						PropertyUtils.setProperty(baseObject, getProperty().getName(), !b);
					}
					else{
						PropertyUtils.setProperty(baseObject, getProperty().getName(), propertyValue);
					}
				} catch (NoSuchMethodException ex) {
					// A missing or inaccessible setter is logged as a warning only, and the edit
					// is dropped.
					OrderMate.LOG.warn("Cannot set the value to property, setter method doesn't exist or is protected:" + getProperty().getName());
				}
			}
			else {
				// The type mismatch is not thrown. It is logged as an error unless the edited
				// value equals the row object itself, and the property is left unchanged.
				if (baseObject == null || !baseObject.equals(editedValue)) {
					OrderMate.LOG.error("Error trying to set property :" + getProperty() + " to value :" + editedValue + " editedValue class : " + (editedValue != null ? editedValue.getClass() : null) + " is not assignable to :" + getColumnClass());
				}
			}

            // The row object is returned whether or not the property changed.
            return baseObject;
        } catch (Exception e) {
            // Any other reflection failure is wrapped, with the property, the value and its class
            // in the message.
            throw new RuntimeException("Error trying to set property " + getProperty() + " to value " + editedValue + " with class : " + (editedValue != null ? editedValue.getClass() : null), e);
        }
    }

    public TableCellEditor getCustomEditor() {
        return customEditor;
    }

    public EditablePropertyColumnFormat setCustomEditor(TableCellEditor editor) {
        this.customEditor = editor;
        return this;
    }
}
