package norvavex.adminkit.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows Boolean cells as a centred check box, shading alternate rows like
 * ShadeAlternateRowsTableCellRenderer.
 */
public class ShadeAlternateRowsBooleanTableCellRenderer extends JCheckBox implements TableCellRenderer {

    public ShadeAlternateRowsBooleanTableCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorderPainted(false);
        setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(row % 2 == 0 ? ShadeAlternateRowsTableCellRenderer.EVEN_COLOR : ShadeAlternateRowsTableCellRenderer.ODD_COLOR);
        }
        setSelected(Boolean.TRUE.equals(value));
        return this;
    }
}
