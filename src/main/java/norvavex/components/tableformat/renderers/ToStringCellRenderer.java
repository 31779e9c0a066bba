package norvavex.components.tableformat.renderers;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the value's toString text.
 */
public class ToStringCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value == null ? "" : value.toString());
    }
}
