package ordermate.gui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Border helpers.
 */
public class BorderUtils
{
    static final int EMPTY_BORDER_SIZE = 5;

    private BorderUtils()
    {
    }

    /**
     * Adds an empty margin around the component, outside any border it already has.
     */
    public static void addEmptyBorder(JComponent component)
    {
        Border empty = BorderFactory.createEmptyBorder(EMPTY_BORDER_SIZE, EMPTY_BORDER_SIZE, EMPTY_BORDER_SIZE, EMPTY_BORDER_SIZE);
        Border current = component.getBorder();
        component.setBorder(current == null ? empty : BorderFactory.createCompoundBorder(empty, current));
    }
}
