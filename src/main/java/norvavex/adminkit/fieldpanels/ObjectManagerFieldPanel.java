/*
 * Field panel base that holds the ObjectManager given at construction; getObjectManager asserts it
 * is non-null before returning it to subclasses.
 */
package norvavex.adminkit.fieldpanels;

import au.com.ordermate.util.Assert;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.types.FieldType;

/**
 * Field panel that has access to an object manager.
 *
 */
public abstract class ObjectManagerFieldPanel<T extends FieldType> extends FieldPanel<T>
{
    private ObjectManager objManager;


    protected ObjectManagerFieldPanel(ObjectManager manager)
    {
        objManager = manager;
    }


    public ObjectManager getObjectManager()
    {
        Assert.isTrue(objManager != null, "attempting to return null objManager in FieldPanel");
        return objManager;
    }
}
