/*
 * Supplies the date that decides whether a stock adjustment table row is drawn as old, reading the
 * creation date from the table's model.
 */
package norvavex.screens.maintainstock.adjust;

import java.util.Date;

import javax.swing.JTable;

import norvavex.adminkit.cellrenderers.OldItemsLookDifferentCellRenderer;

public class OldAdjustmentsLookDifferentCellRenderer extends OldItemsLookDifferentCellRenderer
{

	public OldAdjustmentsLookDifferentCellRenderer(Date thresholdDate)
	{
		super(thresholdDate);
	}
	
	protected Date getItemDate(JTable theTable, int row)
	{
		// The table's model must be a StockAdjustmentTableModel; the row index is passed to it
		// unchanged.
		StockAdjustmentTableModel mod = (StockAdjustmentTableModel)theTable.getModel();
		return mod.getCreationDate(row);
	}
}
