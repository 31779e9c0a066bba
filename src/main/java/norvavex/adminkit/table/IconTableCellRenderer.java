/*
 * Renders a cell as an icon only, with no text, choosing the icon name by looking up the cell
 * value in a map and drawing over the parent renderer's row shading.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.image.IconLoader;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class IconTableCellRenderer extends ShadeAlternateRowsTableCellRenderer implements TableCellRenderer {

    private Map<Object, String> iconMap;

    /**
     * Starts with an empty map, so cells show no icon until setIconForValue adds entries.
     */
    public IconTableCellRenderer() {
        this(new HashMap<Object, String>());
    }

    public IconTableCellRenderer(Map<Object, String> objectToIconMap) {
        super.setOpaque(true);
        this.iconMap = objectToIconMap;
    }

    /**
     * A second call for an equal value replaces the earlier icon name.
     */
    public void setIconForValue(Object value, String icon) {
        iconMap.put(value, icon);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The parent call sets text from the value; clearing it leaves only the icon.
        super.setText(null);
        String icon = iconMap.get(value);
        if (icon != null) {
            super.setIcon(IconLoader.get(icon));
        }
        else {
            // Unmapped and null values clear the icon, so a reused renderer does not keep the icon
            // of the last cell it drew.
            super.setIcon(null);
        }

        super.setBackground(this, row - 1);
        return this;
    }

}
