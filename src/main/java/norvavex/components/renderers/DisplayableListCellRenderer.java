package norvavex.components.renderers;

import au.com.ordermate.persistence.Displayable;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a Displayable by its label, in its own colours when it has them and is not selected.
 */
public class DisplayableListCellRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        if (value instanceof Displayable) {
            Displayable displayable = (Displayable) value;
            setText(displayable.getLabel());
            if (!isSelected) {
                if (displayable.getForegroundColor() != null) {
                    setForeground(displayable.getForegroundColor());
                }
                if (displayable.getBackgroundColor() != null) {
                    setBackground(displayable.getBackgroundColor());
                }
            }
        }
        return this;
    }
}
