/*
 * Builds a column that reads a bean property and then a child property of that value, through
 * Commons BeanUtils. A null intermediate value or a missing child property gives null. Exceptions
 * are logged and also give null.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;

import java.text.Format;

import ordermate.OrderMate;
import ordermate.reports.table.AbstractColumnFormat;

import org.apache.commons.beanutils.PropertyUtils;

public class PropertyListColumnFormat extends AbstractColumnFormat{
	private PropertiedObject.Property prop;
	private PropertiedObject.Property propChild;
	
	public PropertyListColumnFormat(PropertiedObject.Property property, PropertiedObject.Property childProperty, String newName, Class newColClass) {
		this(property, childProperty, newName, newColClass, null);
	}
	public PropertyListColumnFormat(PropertiedObject.Property property, PropertiedObject.Property childProperty, String newName, Class newColClass, Format format) {
		super(newName, newColClass, format);
		prop = property;
		this.propChild = childProperty;
	}
	
	public Object resolveColumnValue(Object baseObject){
		try{
			Object value = PropertyUtils.getProperty(baseObject, prop.getName());
			// Without a child property the column is always null, even when the parent value
			// exists.
			if (value == null || this.propChild == null){
				return null;
			}
			return PropertyUtils.getProperty(value, propChild.getName());
		}
		catch(Exception e){
			StringBuilder SB =  new StringBuilder("Error resolving property value for ");
			// The message names the child property, even when the first lookup failed.
			SB.append(propChild).append(" in obj : ").append(baseObject).append(" with type ").append(baseObject != null ? baseObject.getClass() : " is null");
			OrderMate.LOG.error(SB.toString(), e);
			return null;
		}
	}
}
