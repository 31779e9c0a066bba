package norvavex.components.tableformat.renderers;

import au.com.ordermate.persistence.Displayable;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a Displayable by its label.
 */
public class DisplayableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        if (value instanceof Displayable) {
            setText(((Displayable) value).getLabel());
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
