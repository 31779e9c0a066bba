package norvavex.components.tableformat.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Paints the cell in the Color it holds; no colour leaves the cell in the table background.
 */
public class ColorCellRenderer extends JLabel implements TableCellRenderer {

    public ColorCellRenderer() {
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setBackground(value instanceof Color ? (Color) value : table.getBackground());
        setBorder(isSelected ? BorderFactory.createMatteBorder(2, 5, 2, 5, table.getSelectionBackground())
                        : BorderFactory.createMatteBorder(2, 5, 2, 5, table.getBackground()));
        setToolTipText(value instanceof Color ? "RGB " + ((Color) value).getRed() + "," + ((Color) value).getGreen() + "," + ((Color) value).getBlue() : null);
        return this;
    }
}
