/*
 * Sums a column as a double over every row of the model, skipping null cells; a non-Number cell
 * throws ClassCastException.
 */
package norvavex.components.table;

import javax.swing.table.TableModel;

/**
 * Default total calculator
 *
 */
public class SimpleTotalCalculator implements TotalsCalculator {


	public Number calculateTotal(TableModel tableModel, TotalTableModel totalsModel, final int column) {
		double total = 0;

		for (int i = 0; i < tableModel.getRowCount(); i++) {
			Number value = (Number) tableModel.getValueAt(i, column);

			if (value != null) {
				total += value.doubleValue();
			}
		}

		return total;
	}

}
