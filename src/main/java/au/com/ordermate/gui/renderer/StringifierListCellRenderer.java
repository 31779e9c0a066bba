package au.com.ordermate.gui.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import au.com.ordermate.util.Stringifier;

/**
 * Shows list values as their Stringifier text.
 */
public class StringifierListCellRenderer<T> extends DefaultListCellRenderer
{
    private static final long serialVersionUID = 1L;

    private final Stringifier<T> stringifier;

    public StringifierListCellRenderer(Stringifier<T> stringifier)
    {
        this.stringifier = stringifier;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        String text = value == null ? " " : stringifier.stringify((T) value);
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}
