/*
 * Renders cells of the flat stock usage table on top of the alternate-row shading, drawing rows
 * whose stock item is flagged deleted in gray italic and all other rows in black plain text.
 */
package norvavex.screens.reports.usage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

public class StockUsageCellRenderer extends ShadeAlternateRowsTableCellRenderer {
	public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);

		TableModel model = theTable.getModel();
		if (model instanceof StockUsageTableModel) {
			StockUsageTableModel usageModel = (StockUsageTableModel)model;
			Font normalFont = getFont();
			// Both branches set colour and font because Swing reuses one renderer component for
			// every cell, so one deleted row's styling would otherwise carry into later cells.
			if (usageModel.isRowDeleted(row)) {
				setForeground(Color.gray);
				Font newFont = new Font(normalFont.getName(), Font.ITALIC, normalFont.getSize());
				setFont(newFont);
			} else {
				setForeground(Color.black);
				Font newFont = new Font(normalFont.getName(), Font.PLAIN, normalFont.getSize());
				setFont(newFont);
			}
		}

		return this;
	}
}
