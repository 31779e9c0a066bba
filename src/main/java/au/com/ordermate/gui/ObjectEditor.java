package au.com.ordermate.gui;

import javax.swing.JComponent;

/**
 * An editor component for one object: load it, check the input, save or revert it.
 */
public interface ObjectEditor<T>
{
    JComponent getComponent();

    T getObject();

    void setObject(T object);

    boolean isGuiValid();

    void saveObject();

    void revertObject();
}
