package ordermate.gui.dialogs;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ordermate.database.users.User;

/**
 * Shows users by name.
 */
public class UserRenderer extends DefaultListCellRenderer
{
    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Object shown = value instanceof User ? ((User) value).getName() : value;
        return super.getListCellRendererComponent(list, shown == null ? " " : shown, index, isSelected, cellHasFocus);
    }
}
