/*
 * Italicises stock usage rows whose creation date is before the limit.
 */
package norvavex.adminkit.cellrenderers;

import java.util.Date;

import javax.swing.JTable;

import norvavex.adminkit.table.DefaultObjectTable;

import ordermate.database.stock.usage.StockUsageInterface;

@SuppressWarnings("serial")
public class OldStockUsagesLookDifferentCellRenderer extends	OldItemsLookDifferentCellRenderer {

	public OldStockUsagesLookDifferentCellRenderer(Date date) {
		super(date);

	}

	@Override
	protected Date getItemDate(JTable theTable, int row) {
		DefaultObjectTable objTable = (DefaultObjectTable)theTable;
		// Passes the row index straight to the object model, so every row must hold a
		// StockUsageInterface.
		return  ((StockUsageInterface)objTable.getObjectModel().getObjectForRow(row)).getCreationDate();		
	}

}
