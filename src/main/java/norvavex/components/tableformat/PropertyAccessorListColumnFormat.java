/*
 * Mirrors the constructor set of its parent but builds a ListChainPropertyAccessor over the
 * property array instead of a ChainPropertyAccessor. Every property-based constructor reaches the
 * array constructor of this class through this(...). Only an accessor passed in directly goes
 * straight to the parent.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.ListChainPropertyAccessor;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.text.Format;

public class PropertyAccessorListColumnFormat extends PropertyAccessorColumnFormat{

    public PropertyAccessorListColumnFormat(String columnName,
                                            PropertyAccessor newPropAccessor, Format newFormat) {
        super(columnName, newPropAccessor, newFormat);
    }

    public PropertyAccessorListColumnFormat(String columnName,
                                            PropertiedObject.Property[] propertyAccessors, Format format) {
        // Delegating with this rather than super keeps the parent's array constructor, which would
        // build a ChainPropertyAccessor, out of the path.
        this(columnName, new ListChainPropertyAccessor(propertyAccessors), format);
    }

    public PropertyAccessorListColumnFormat(PropertiedObject.Property newProp, PropertiedObject.Property accessor) {
        this(newProp, accessor, null);
    }

    public PropertyAccessorListColumnFormat(PropertiedObject.Property newProp, PropertiedObject.Property accessor, Format format) {
        // The label comes from the second property, and the two properties are chained in the
        // order given.
        this(accessor.getUserVisibleLabel(), new PropertiedObject.Property[]{newProp, accessor}, format);
    }

    public PropertyAccessorListColumnFormat(String columnName,
                                            PropertiedObject.Property newProp, PropertiedObject.Property accessor, Format format) {
        this(columnName, new PropertiedObject.Property[]{newProp, accessor}, format);
    }

    public PropertyAccessorListColumnFormat(String columnName,
                                            PropertiedObject.Property topProperty, PropertiedObject.Property bottomProperty) {
        // Uses no Format.
        this(columnName, topProperty, bottomProperty, null);
    }


}
