/*
 * Renders table cells with alternating row backgrounds and can reformat cell text through a
 * Stringifier. The default renderer first sets up the cell, then a set stringifier replaces the
 * text. Unselected rows then get their stripe color. A focused cell in an editable model is forced
 * to white on black.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.Stringifier;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shade alternate rows differently.
 */
public class ShadeAlternateRowsTableCellRenderer extends DefaultTableCellRenderer {
    public static final Color EVEN_COLOR = Color.white;
    public static final Color ODD_COLOR = new Color(250,250,230);

    // Optional formatter to help with the display.
    private Stringifier stringifier;

    public void setStringifier(Stringifier value) {
        stringifier = value;
    }

    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {

        super.getTableCellRendererComponent(table, value, isSelected,
            hasFocus, row, column);

        if(stringifier != null) {
            setText(stringifier.stringify(value));
        }

        // Selected rows keep the selection background that the default renderer already applied.
        if(!isSelected) {
			setBackground(this, row);
		}

        if(hasFocus) {
            // Check if the cell is editable and if it is shade the foreground and background colors.
            if(table.getModel().isCellEditable(row, column)) {
                setBackground(Color.WHITE);
                setForeground(Color.BLACK);
            }
        }

        return this;
    }

    /**
     * Row 0 is even and gets EVEN_COLOR, row 1 gets ODD_COLOR, row 2 gets EVEN_COLOR again.
     */
    protected void setBackground(Component comp, int row) {
        boolean evenRow = (row % 2 == 0);
        comp.setBackground(evenRow ? EVEN_COLOR : ODD_COLOR);
    }

}
