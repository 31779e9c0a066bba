/*
 * Builds a column that shows one element of an Object[] bean property, read through Commons
 * BeanUtils. A null array or an index beyond its length gives null. Reflection or cast failures
 * are logged and also give null, so rendering continues.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;

import java.text.Format;

import ordermate.OrderMate;
import ordermate.reports.table.AbstractColumnFormat;

import org.apache.commons.beanutils.PropertyUtils;

public class PropertyArrayColumnFormat extends AbstractColumnFormat{
	private int index;
	private String id;
	private PropertiedObject.Property prop;
	
	public PropertyArrayColumnFormat(PropertiedObject.Property property, int index, String newName, Class newColClass) {
		this(property, index, newName, newColClass, null);
	}
	public PropertyArrayColumnFormat(PropertiedObject.Property property, int index, String newName, Class newColClass, Format format) {
		super(newName, newColClass, format);
		this.prop = property;
		this.index = index;
		// For example, property "prices" with index 2 gives the identifier "prices[2]", so columns
		// over the same property differ.
		this.id = prop.getName() + "[" + index + "]";
	}
	
	public PropertiedObject.Property getProperty(){
		return prop;
	}
	@Override
	public Object getIdentifier() {
		return id;
	}
	
	public Object resolveColumnValue(Object baseObject){
		try{
			// The property must hold an Object[]; a primitive array such as int[] fails this cast
			// and ends in the catch.
			Object[] value = (Object[])PropertyUtils.getProperty(baseObject, prop.getName());
			// For example, length 3 and index 3 give null. A negative index throws and is caught
			// below.
			if (value == null || index >= value.length){
				return null;
			}
			return value[index];
		}
		catch(Exception e){
			StringBuilder SB =  new StringBuilder("Error resolving property value for ");
			SB.append(prop).append(" in obj : ").append(baseObject).append(" with type ").append(baseObject != null ? baseObject.getClass() : " is null");
			// The error is logged rather than thrown, so the cell shows null.
			OrderMate.LOG.error(SB.toString(), e);
			return null;
		}
	}
	public int getIndex(){
		return this.index;
	}
}
