/*
 * Renders options-usage cells. A data row whose cost is not configured, or which is not
 * profitable, gets red text: bold when unprofitable, plain when only unconfigured. Title and total
 * rows keep black text.
 */
package norvavex.screens.setup.stock.options;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import norvavex.adminkit.table.GroupedTableCellRenderer;
import norvavex.adminkit.table.GroupedTableModel;

public class OptionsUsageGroupedTableCellRenderer extends GroupedTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable theTable,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
		GroupedTableModel	groupedModel	= (GroupedTableModel) theTable.getModel();
		OptionsUsageTableModel	unitsModel = (OptionsUsageTableModel) groupedModel.getWrappedModel();
		// Cost and profit flags live in the wrapped model, so the view row is mapped first.
		int originalRow		= groupedModel.getOriginalRow(row);

		// Reset on every call because Swing reuses one renderer component for all cells. Otherwise
		// red text would carry over to the next cell.
		setForeground(Color.BLACK);
		if (groupedModel.isTitleRow(row) || groupedModel.isTotalRow(row)){
			//  No text color change

		} else {
			boolean isConfigured	= unitsModel.isRowCostConfigured(originalRow);
			boolean	isProfitable	= unitsModel.isRowProfitable(originalRow);
			if (!isConfigured || !isProfitable){
				setForeground(Color.RED);

				Font	existingFont	= getFont();
				Font	newFont;
				// Unprofitable takes priority: a row that is both unconfigured and unprofitable is
				// drawn bold.
				if (!isProfitable){
					newFont	= new Font(existingFont.getName(), Font.BOLD, existingFont.getSize());
				} else {
					newFont	= new Font(existingFont.getName(), Font.PLAIN, existingFont.getSize());
				}
				setFont(newFont);
			}
		}
		return this;
	}
}
