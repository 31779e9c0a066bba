package au.com.ordermate.gui;

/**
 * Told when objects of a class it listens to have been edited.
 */
public interface ObjectEditedListener
{
    void objectEdited(Class clazz);
}
