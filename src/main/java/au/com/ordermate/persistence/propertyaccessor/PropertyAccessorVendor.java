package au.com.ordermate.persistence.propertyaccessor;

import java.util.List;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Offers the properties of a set of classes and their "SimpleClassName.propertyName" string form.
 */
public interface PropertyAccessorVendor
{
    @SuppressWarnings("rawtypes")
    List<Class> getClasses();

    @SuppressWarnings("rawtypes")
    List<PropertiedObject.Property> getProperties(Class c);

    @SuppressWarnings("rawtypes")
    PropertyAccessor fromString(String s);

    @SuppressWarnings("rawtypes")
    String toString(PropertiedObject.Property p);
}
