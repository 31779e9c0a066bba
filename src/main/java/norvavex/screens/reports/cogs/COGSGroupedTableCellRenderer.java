package norvavex.screens.reports.cogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import norvavex.adminkit.table.GroupedTableCellRenderer;
import norvavex.adminkit.table.GroupedTableModel;

/**
 * Renders COGS rows in a grouped table, greying and italicising rows whose item is not ACTIVE;
 * title and total rows keep the base renderer's look.
 */
public class COGSGroupedTableCellRenderer extends GroupedTableCellRenderer {

	@Override
    public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Called first so the base styling is applied before the font and colour are overridden
		// below.
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
		
		GroupedTableModel groupedModel = (GroupedTableModel)theTable.getModel();
		//assume this renderer will be used only for COGS cell
		COGSTableModel cogsModel = (COGSTableModel)groupedModel.getWrappedModel();
		
		//use original row index - cogsModel object is unchanged between re-sorts
		//so ensures cells retain their formatting after resort of table by user (i.e. column clicked to sort)
		int originalRow = groupedModel.getOriginalRow(row);
		// Title and total rows have no row in the wrapped model, so the deleted lookup is only
		// done for data rows.
		if (!groupedModel.isTitleRow(row) && !groupedModel.isTotalRow(row)) {
			Font normalFont = getFont();
			if (cogsModel.isRowDeleted(originalRow)) {
				setForeground(Color.gray);
				// The font is rebuilt on every call because the renderer component is reused for
				// every cell, so each cell must reset its own style.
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
