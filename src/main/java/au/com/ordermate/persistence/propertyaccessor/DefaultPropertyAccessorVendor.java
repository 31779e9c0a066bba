package au.com.ordermate.persistence.propertyaccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import au.com.ordermate.persistence.PropertiedObject;

/**
 * Vends the properties of a fixed list of classes.
 */
@SuppressWarnings("rawtypes")
public class DefaultPropertyAccessorVendor implements PropertyAccessorVendor
{
    private final List<Class> classes;

    public DefaultPropertyAccessorVendor(Class<?>... classes)
    {
        this.classes = new ArrayList<>(Arrays.<Class>asList(classes));
    }

    public List<Class> getClasses()
    {
        return new ArrayList<>(classes);
    }

    public List<PropertiedObject.Property> getProperties(Class c)
    {
        List<PropertiedObject.Property> result = new ArrayList<>();
        PropertiedObject.Props props = PropertiedObject.PropsHelper.getProperties(c);
        if (props != null)
        {
            for (PropertiedObject.Property<?> p : props)
            {
                result.add(p);
            }
        }
        return result;
    }

    public PropertyAccessor fromString(String s)
    {
        if (s == null || s.indexOf('.') < 0)
        {
            return null;
        }
        String className = s.substring(0, s.indexOf('.'));
        String name = s.substring(s.indexOf('.') + 1);
        for (Class c : classes)
        {
            if (c.getSimpleName().equals(className))
            {
                for (PropertiedObject.Property p : getProperties(c))
                {
                    if (p.getName().equals(name))
                    {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    public String toString(PropertiedObject.Property p)
    {
        return p.getOwner().getSimpleName() + "." + p.getName();
    }
}
