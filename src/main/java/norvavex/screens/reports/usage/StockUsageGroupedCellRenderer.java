/*
 * Styles cells of the grouped stock usage table: ordinary item rows are looked up in the wrapped
 * usage model and drawn gray italic when deleted or black plain otherwise, while group title and
 * total rows keep the base renderer's styling.
 */
package norvavex.screens.reports.usage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import norvavex.adminkit.table.GroupedTableCellRenderer;
import norvavex.adminkit.table.GroupedTableModel;

public class StockUsageGroupedCellRenderer extends GroupedTableCellRenderer {
    public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
	      
		// Both casts assume the table shows a grouped model wrapping a StockUsageTableModel; any
		// other model throws ClassCastException here.
		GroupedTableModel groupedModel = (GroupedTableModel)theTable.getModel();
		StockUsageTableModel usageModel = (StockUsageTableModel)groupedModel.getWrappedModel();
		int originalRow = groupedModel.getOriginalRow(row);
		
		// don't set anything on a title or total row
		if ((!groupedModel.isTitleRow(row)) && (!groupedModel.isTotalRow(row))) {
			Font normalFont = getFont();
			if (usageModel.isRowDeleted(originalRow)) {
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
