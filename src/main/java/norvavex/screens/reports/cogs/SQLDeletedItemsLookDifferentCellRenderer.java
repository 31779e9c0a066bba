/*
 * Draws rows of a COGSTableModel-backed table in grey italic when the model marks them deleted,
 * and in black plain otherwise, on top of the parent's alternate-row shading. Tables backed by any
 * other model keep the parent's look.
 */
package norvavex.screens.reports.cogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

/**
 * table cell renderer to display deleted items in different 'look' to non-deleted items. Class specially designed for
 * the Cost of goods sold report.
 */
public class SQLDeletedItemsLookDifferentCellRenderer extends ShadeAlternateRowsTableCellRenderer {
	/**
	 * Both fonts are built lazily from the component font at first use and then reused, so later
	 * changes to the base font are not picked up.
	 */
	private Font DELETED;
	private Font NORMAL;
	
    public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
		
		TableModel model = theTable.getModel();
		if (model instanceof COGSTableModel) {
			COGSTableModel cogsModel = (COGSTableModel)model;
			Font normalFont = getFont();
			// Rows past the end of the model's deleted list count as not deleted.
			if (cogsModel.isRowDeleted(row)) {
				setForeground(Color.gray);
				if (DELETED == null) {
					DELETED = new Font(normalFont.getName(), Font.ITALIC, normalFont.getSize());
				}
				setFont(DELETED);
			} else {
				setForeground(Color.black);
				if (NORMAL == null) {
					NORMAL = new Font(normalFont.getName(), Font.PLAIN, normalFont.getSize());
				}
				setFont(NORMAL);
			}
		}
		return this;
	}
}
