/*
 * Extends the grouped model so that each totalled cell is built as a Price.
 */
package norvavex.adminkit.table;

import au.com.ordermate.util.Price;

import javax.swing.table.AbstractTableModel;

/**
 * Grouped table model whose totals are shown as prices.
 */
public class PriceGroupedTableModel extends DefaultGroupedTableModel {
	public PriceGroupedTableModel(AbstractTableModel wrappedModel, String groupedCol, String[] totalledCols) {
	    	super(wrappedModel, groupedCol, totalledCols);
	}

	/**
	 * A NaN total yields null, so no Price is created for that cell.
	 */
	protected Object createTotalValue(Object group, double value, int row, int col) {
		if (Double.isNaN(value)) { return null; }
		return new Price(value, .01);
	}
}
