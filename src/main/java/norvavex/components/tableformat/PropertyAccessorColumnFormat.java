/*
 * Builds a column that reads its value through a ChainPropertyAccessor over an ordered array of
 * properties. The two-property constructors put the first property before the second and default
 * the label to the second property's user-visible label. Every constructor ends in the
 * accessor-based parent constructor.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.ChainPropertyAccessor;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.text.Format;

import ordermate.reports.table.PropertyColumnFormat;

public class PropertyAccessorColumnFormat extends PropertyColumnFormat{

	public PropertyAccessorColumnFormat(String columnName,
			PropertyAccessor newPropAccessor, Format newFormat) {
		super(columnName, newPropAccessor, newFormat);
	}
	public PropertyAccessorColumnFormat(String columnName,
			PropertiedObject.Property[] propertyAccessors, Format format) {
		// The array order is the order in which properties are given to the chain accessor.
		this(columnName, new ChainPropertyAccessor(propertyAccessors), format);
	}
	public PropertyAccessorColumnFormat(PropertiedObject.Property newProp,
			PropertiedObject.Property accessor) {
		this(newProp, accessor, null);
	}
	public PropertyAccessorColumnFormat(PropertiedObject.Property newProp,
			PropertiedObject.Property accessor, Format format) {
		// For example, properties (customer, name) give the label of name and the chain [customer,
		// name].
		this(accessor.getUserVisibleLabel(), new PropertiedObject.Property[]{newProp, accessor}, format);
	}
	
	public PropertyAccessorColumnFormat(String columnName,
			PropertiedObject.Property newProp, PropertiedObject.Property accessor, Format format) {
		this(columnName, new PropertiedObject.Property[]{newProp, accessor}, format);
	}
	public PropertyAccessorColumnFormat(String columnName,
			PropertiedObject.Property topProperty, PropertiedObject.Property bottomProperty) {
		// Uses no Format.
		this(columnName, topProperty, bottomProperty, null);
	}
	


}
