/*
 * Cell renderer that dates each row by the wastage table model's creation date, so the inherited
 * old-item styling applies to wastage rows.
 */
package norvavex.screens.maintainstock.waste;

import java.util.Date;

import javax.swing.JTable;

import norvavex.adminkit.cellrenderers.OldItemsLookDifferentCellRenderer;

public class OldWastageLookDifferentCellRenderer extends OldItemsLookDifferentCellRenderer {
	
	public OldWastageLookDifferentCellRenderer(Date time) {
		super(time);
	}

	/**
	 * The table's model must be a StockWastageTableModel, or the cast fails.
	 */
	protected Date getItemDate(JTable currentTable, int row) {
		StockWastageTableModel model = (StockWastageTableModel) currentTable.getModel();
		return model.getCreationDate(row);
	}
}
