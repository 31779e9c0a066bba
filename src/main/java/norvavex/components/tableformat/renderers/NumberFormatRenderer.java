package norvavex.components.tableformat.renderers;

import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows numbers with the given format, right aligned.
 */
public class NumberFormatRenderer extends DefaultTableCellRenderer {

    private final NumberFormat format;

    public NumberFormatRenderer(NumberFormat format) {
        this.format = format;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setText(format.format(value));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
