package au.com.ordermate.persistence.propertyaccessor;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Reads a (possibly nested) value from an object.
 */
public interface PropertyAccessor<T>
{
    T resolveValue(Object source);

    PropertiedObject.Property<?> getProperty();

    String getUserVisibleLabel();
}
