/*
 * Builds a four-column text table for discounts from AdjustmentsReport or SalesPriceAdjustment
 * rows. Each column's value is computed on demand by getColumnValue, keyed on the column name.
 */
package norvavex.adminkit.columnformats;

import java.text.DecimalFormat;

import norvavex.adminkit.cellrenderers.CurrencyColumnRenderer;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.reports.AdjustmentsReport;
import ordermate.reports.table.AbstractColumnFormat;

public class DiscountColumnFormat extends ColumnTableFormat {
	private static final String COLUMN_TARGET = "Target";
	private static final String COLUMN_DISCOUNT = "Discount";
	private static final String COLUMN_COST = "Cost";
	private static final String COLUMN_TYPE = "Type";
	/**
	 * DecimalFormat groups digits by the last grouping interval, so this pattern gives groups of
	 * three and two decimals. Example: 1234567.5 becomes "1,234,567.50".
	 */
	private static final String CURRENCY_FORMAT = "##,##,###.00";

	public DiscountColumnFormat() {
		addColumn(COLUMN_TARGET);
		addColumn(COLUMN_DISCOUNT);
		addColumn(COLUMN_COST);
		addColumn(COLUMN_TYPE);
	}

	private void addColumn(final String columnName) {
		// Each column captures its own name, so one resolver serves all four columns.
		AbstractColumnFormat abstractColumnFormat = new AbstractColumnFormat(columnName, String.class) {
			public Object resolveColumnValue(Object baseObject) {
				return getColumnValue(baseObject, columnName);
			}			
		};
		// Only the Cost column gets a currency formatter and renderer. The other columns are plain
		// strings.
		if (columnName.equals(COLUMN_COST)) {
			abstractColumnFormat.setFormatter(new DecimalFormat(CURRENCY_FORMAT));
			abstractColumnFormat.setCustomRenderer(new CurrencyColumnRenderer());
		}
		super.addColumn(abstractColumnFormat);
	}

	/**
	 * Falls through to "" for any other row type and for any column a type does not fill.
	 */
	private String getColumnValue(Object baseObject, String columnName) {
		if (baseObject instanceof AdjustmentsReport) {
			AdjustmentsReport adjustmentsReport = (AdjustmentsReport) baseObject;
			if (columnName.equals(COLUMN_DISCOUNT)) {
				return adjustmentsReport.getName();
			} else if (columnName.equals(COLUMN_COST)) {
				return adjustmentsReport.getSavedTotal().toString();
			} else if (columnName.equals(COLUMN_TYPE)) {
				return adjustmentsReport.getType().toString();
			} else if (columnName.equals(COLUMN_TARGET)) {
				return adjustmentsReport.getTarget();
			}
		} else if (baseObject instanceof SalesPriceAdjustment) {
			SalesPriceAdjustment spa = (SalesPriceAdjustment) baseObject;
			if (columnName.equals(COLUMN_DISCOUNT)) {
				return spa.getLabel();
			} else if (columnName.equals(COLUMN_COST)) {
				return spa.getValue().toString();
			} else if (columnName.equals(COLUMN_TYPE)) {
				return spa.getType().getLabel();
			} else if (columnName.equals(COLUMN_TARGET) && spa.getLevel().equals(PriceAdjustmentLevel.ACCOUNT_LEVEL)){
				return spa.getAccount().getType();
			}
		}
		return "";
	}
	
}
