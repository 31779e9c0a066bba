/*
 * Renders the grouped units-usage table. Title and total rows are always black. Data rows are
 * black when their cost is set up and they are profitable, and red otherwise. Red rows are bold
 * when unprofitable and plain when only the cost setup is missing.
 */
package norvavex.screens.setup.stock.units;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import norvavex.adminkit.table.GroupedTableCellRenderer;
import norvavex.adminkit.table.GroupedTableModel;

public class UnitsUsageGroupedTableCellRenderer extends GroupedTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable theTable, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(theTable, value, isSelected, hasFocus, row, column);
		
		GroupedTableModel groupedModel = (GroupedTableModel) theTable.getModel();
		UnitsUsageTableModel unitsModel = (UnitsUsageTableModel) groupedModel.getWrappedModel();
		// Profit and cost checks use the wrapped model's row index, not the grouped view's.
		int originalRow =  groupedModel.getOriginalRow(row);
		// Reset to black because the renderer is reused, so the last cell's red would otherwise
		// carry over.
		setForeground(Color.BLACK);
		
		// Title and total rows have no model row, so they return before the wrapped model is
		// checked.
		if (groupedModel.isTitleRow(row) || groupedModel.isTotalRow(row))
		{
			return this;
		}

		boolean configured = unitsModel.isRowCostConfigured(originalRow);
		boolean profitable = unitsModel.isRowProfitable(originalRow);
		if (configured && profitable)
		{
			setForeground( Color.black );
		}
		else
		{
			setForeground( Color.red );
			Font existingFont = getFont(); 
			// Unprofitable rows are bold. Rows that are only missing cost setup are plain, which
			// also removes bold left by an earlier cell.
			if ( ! profitable ) 
			{
				// unprofitable rows are shown in bold
				Font boldFont = new Font( existingFont.getName(), Font.BOLD, existingFont.getSize() );
				setFont( boldFont );
			} 
			else 
			{
				Font normalFont = new Font( existingFont.getName(), Font.PLAIN, existingFont.getSize() );
				setFont( normalFont );
			}
		}

		return this;
	}

}
