package norvavex.screens.setup.stock.units;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import norvavex.adminkit.table.ShadeAlternateRowsTableCellRenderer;

/**
 * Renders the cells in the UsageTable, making them red if they are not cost
 * configured or not profitable
 *
 */
public class StockLinkableQueryTableCellRenderer extends ShadeAlternateRowsTableCellRenderer {

	/**
	 * Black text for rows that are both cost configured and profitable; red otherwise, bold when
	 * unprofitable and plain when only unconfigured.
	 */
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
		super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		// Assumes the table's model is a UnitsUsageTableModel; any other model throws
		// ClassCastException.
		UnitsUsageTableModel model = (UnitsUsageTableModel)table.getModel();
		boolean configured = model.isRowCostConfigured( row );
		boolean profitable = model.isRowProfitable( row );
		if (configured && profitable)  { 
			setForeground( Color.black );
		} else {
			setForeground( Color.red );
			Font existingFont = getFont(); 
			if (!profitable)  { 
				// unprofitable rows are shown in bold
				Font boldFont = new Font( existingFont.getName(), Font.BOLD, existingFont.getSize() );
				setFont( boldFont );
			} else {
				// Resets to plain explicitly because the renderer component is reused across cells
				// and could still carry bold from an earlier row.
				Font normalFont = new Font( existingFont.getName(), Font.PLAIN, existingFont.getSize() );
				setFont( normalFont );
			}
		}
		return this;
	}
}
