/*
 * Renders old stock transfers differently by reading each row's creation date from the table's
 * StockTransferTableModel and giving it to the parent renderer, which compares it with the date
 * passed in.
 */
package norvavex.screens.maintainstock.transfer;

import java.util.Date;

import javax.swing.JTable;

import norvavex.adminkit.cellrenderers.OldItemsLookDifferentCellRenderer;

public class OldTransfersLookDifferentCellRenderer extends OldItemsLookDifferentCellRenderer {

	public OldTransfersLookDifferentCellRenderer(Date date){
		super(date);
	}
	
	protected Date getItemDate(JTable theTable, int row){
		StockTransferTableModel model = (StockTransferTableModel) theTable.getModel();
		return model.getCreationDate(row);
	}

}
