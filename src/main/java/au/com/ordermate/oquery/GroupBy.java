package au.com.ordermate.oquery;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;

/**
 * A GROUP BY on one property.
 */
public class GroupBy implements QueryComponent
{
    private final PropertiedObject.Property<?> property;

    public GroupBy(PropertiedObject.Property<?> property)
    {
        this.property = property;
    }

    public PropertiedObject.Property<?> getProperty()
    {
        return property;
    }

    @Override
    public String toString()
    {
        return PersistenceManager.getPersistenceMetaData().getQualifiedColumn(property);
    }
}
