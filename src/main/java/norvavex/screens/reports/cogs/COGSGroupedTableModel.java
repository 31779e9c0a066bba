/*
 * Group totals for the COGS table: GP % is worked out from the Est. Cost and sales totals held in
 * fields, and Qty Sold is shown as a whole number.
 */
package norvavex.screens.reports.cogs;

import au.com.ordermate.util.MathsUtils;

import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.table.PriceGroupedTableModel;

public class COGSGroupedTableModel extends PriceGroupedTableModel {
	/**
	 * These hold the last Est. Cost and sales totals seen, and GP % reads them, so both columns
	 * must be totalled before GP % within the same group.
	 */
	private double cogs;
	private double sales;
	
	public COGSGroupedTableModel(AbstractTableModel wrappedModel, String groupedCol, String[] totalledCols) {
		super(wrappedModel, groupedCol, totalledCols);
	}
	
	@Override
	protected Object createTotalValue(Object group, double value, int row, int col) {
		String colName = getColumnName(col);
		if (colName.equals("Est. Cost")) {
			cogs = value;
		}
		if (colName.equals(COGSReportState.DISPLAYLABEL_SALES_EX)) {
			sales = value;
		}
		if (colName.equals("Qty Sold")) {
			return new Integer((int)value);
		} else if (colName.equals("GP %")) {
			// No sales gives NaN instead of a division by zero; sales 200 and cost 150 give
			// 100*(50/200) = 25.0.
			if (sales == 0.0) {
				return Double.NaN;
			} else {
				double gpPercent = 100.0*((sales - cogs)/sales);
				return new Double(MathsUtils.roundDoubleToDecPlaces(gpPercent, 2));
			}
		} else {
			return super.createTotalValue(group, value, row, col);
		}
	};
}
