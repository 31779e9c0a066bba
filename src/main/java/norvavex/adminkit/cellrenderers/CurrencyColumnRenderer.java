package norvavex.adminkit.cellrenderers;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows money right-aligned: numbers with two decimal places, negative amounts in red; text
 * (already formatted by the column) as it is.
 */
public class CurrencyColumnRenderer extends DefaultTableCellRenderer {

    private static final DecimalFormat FORMAT = new DecimalFormat("#,##0.00");

    public CurrencyColumnRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (!isSelected) {
            boolean negative = value instanceof Number && ((Number) value).doubleValue() < 0;
            setForeground(negative ? Color.RED : table.getForeground());
        }
        return this;
    }

    @Override
    protected void setValue(Object value) {
        setText(value instanceof Number ? FORMAT.format(((Number) value).doubleValue()) : (value == null ? "" : value.toString()));
    }
}
