package au.com.ordermate.gui.renderer;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each value as the result of calling the named getter on it.
 */
public class ComboBoxEnumRenderer extends DefaultListCellRenderer
{
    private static final long serialVersionUID = 1L;

    private final String getterName;

    public ComboBoxEnumRenderer(String getterName)
    {
        this.getterName = getterName;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Object shown = value;
        if (value != null) {
            try {
                Method getter = value.getClass().getMethod(getterName);
                shown = getter.invoke(value);
            } catch (ReflectiveOperationException ex) {
                shown = value;
            }
        }
        return super.getListCellRendererComponent(list, shown == null ? " " : shown, index, isSelected, cellHasFocus);
    }
}
