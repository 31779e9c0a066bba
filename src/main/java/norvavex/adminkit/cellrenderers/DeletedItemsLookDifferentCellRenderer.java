/*
 * Shades alternate table rows and draws inventory units that are not publicly accessible in gray
 * italics. Other units are drawn in plain black.
 */
package norvavex.adminkit.cellrenderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import norvavex.adminkit.table.DefaultObjectTable;
import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

import ordermate.database.inventory.InventoryItemUnit;

@SuppressWarnings("serial")
public class DeletedItemsLookDifferentCellRenderer extends ShadeAlternateRowsTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);

		if (theTable instanceof DefaultObjectTable) {
			DefaultObjectTable table =(DefaultObjectTable) theTable;

			// Looks the object up by visible row, because the row JTable passes is a view index.
			Object objectHere = table.getObjectForVisibleRow(row);
			// Rows holding anything other than an InventoryItemUnit keep the look set by the
			// shading superclass.
			if ((objectHere != null) && (objectHere instanceof InventoryItemUnit)) {
				Font normalFont = getFont();
				InventoryItemUnit unit = (InventoryItemUnit) objectHere;
				if ( ! unit.isPubliclyAccessible() ) {
					setForeground(Color.gray);
					// Both branches set colour and font because the component is reused across
					// cells. Without the else branch, one hidden unit's italics would leak into
					// the rows after it.
					Font newFont = new Font(normalFont.getName(), Font.ITALIC, normalFont.getSize());
					setFont(newFont);
				} else {
					setForeground(Color.black);
					Font newFont = new Font(normalFont.getName(), Font.PLAIN , normalFont.getSize());
					setFont(newFont);
				}
			}
		}

		return this;
	} 


}
