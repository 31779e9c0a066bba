package ordermate.reports.table;

import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.lang.invoke.MethodType;
import java.text.Format;

/**
 * Column showing one property (or a chain of properties) of the row object.
 *
 * @param <T> the row type
 */
public class PropertyColumnFormat<T> extends AbstractColumnFormat<T> {

    private final PropertyAccessor accessor;

    public PropertyColumnFormat(PropertiedObject.Property prop) {
        this(prop.getUserVisibleLabel(), prop);
    }

    public PropertyColumnFormat(String name, PropertiedObject.Property prop) {
        this(name, prop, null);
    }

    public PropertyColumnFormat(PropertiedObject.Property prop, Format format) {
        this(prop.getUserVisibleLabel(), prop, format);
    }

    public PropertyColumnFormat(String name, PropertyAccessor accessor, Format format) {
        super(name, valueClass(accessor), format);
        this.accessor = accessor;
    }

    private static Class valueClass(PropertyAccessor accessor) {
        Class type = accessor.getProperty().getType();
        if (type == null) {
            return Object.class;
        }
        if (type.isPrimitive()) {
            return MethodType.methodType(type).wrap().returnType();
        }
        return type;
    }

    public Object resolveColumnValue(Object baseObject) {
        if (baseObject == null) {
            return null;
        }
        return accessor.resolveValue(baseObject);
    }

    public PropertiedObject.Property getProperty() {
        return accessor.getProperty();
    }

    public PropertyAccessor getPropertyAccessor() {
        return accessor;
    }

    /**
     * The property, for a chained column the last one of the chain: callers find and hide such
     * columns by that property (getColumnExt(FinanceUnit.Properties.TYPE)).
     */
    @Override
    public Object getIdentifier() {
        return accessor.getProperty();
    }
}
