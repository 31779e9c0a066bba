/*
 * Defines a four-column table format for surcharge rows: Target, Surcharge, Cost and Type, added
 * in that order. Each column is an anonymous AbstractColumnFormat that finds its cell text by
 * calling getColumnValue with its own column name. addColumn builds each column and gives only
 * Cost a decimal formatter and a currency renderer before passing it to the superclass.
 * getColumnValue reads either AdjustmentsReport or SalesPriceAdjustment rows and returns an empty
 * string for anything else.
 */
package norvavex.adminkit.columnformats;

import java.text.DecimalFormat;

import norvavex.adminkit.cellrenderers.CurrencyColumnRenderer;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.priceadjustment.PriceAdjustmentLevel;
import ordermate.database.finance.priceadjustment.SalesPriceAdjustment;
import ordermate.database.reports.AdjustmentsReport;
import ordermate.reports.table.AbstractColumnFormat;

public class SurchargeColumnFormat extends ColumnTableFormat {

    private static final String COLUMN_TARGET = "Target";
    private static final String COLUMN_SURCHEGE = "Surcharge";
    private static final String COLUMN_COST = "Cost";
    private static final String COLUMN_TYPE = "Type";

    public SurchargeColumnFormat() {
        addColumn(COLUMN_TARGET);
        addColumn(COLUMN_SURCHEGE);
        addColumn(COLUMN_COST);
        addColumn(COLUMN_TYPE);
    }

    private void addCostColumnFormatAlignment(AbstractColumnFormat abstractColumnFormat){
        // The pattern forces two decimal places. Because DecimalFormat takes the grouping size
        // from the last group, it groups by thousands, so 1234567.5 would format as 1,234,567.50.
        abstractColumnFormat.setFormatter(new DecimalFormat("##,##,###.00"));
        abstractColumnFormat.setCustomRenderer(new CurrencyColumnRenderer());
    }
    
    private void addColumn(final String columnName) {
        final AbstractColumnFormat abstractColumnFormat = new AbstractColumnFormat(columnName, String.class) {

            // Captures columnName so that one lookup method serves every column. The column type
            // is declared as String, which matches what getColumnValue returns.
            public Object resolveColumnValue(Object baseObject) {
                return getColumnValue(baseObject, columnName);
            }
        };
        
        // Only Cost gets the numeric formatter and the currency renderer; the other three columns
        // keep the defaults.
        if (columnName.equals(COLUMN_COST)) {
            addCostColumnFormatAlignment(abstractColumnFormat);
        }
        super.addColumn(abstractColumnFormat);
    }

    /**
     * Dispatches first on the row's class and then on the column name, using equals. A null row,
     * an unrecognised class or an unmatched column name all fall through to the empty string at
     * the end.
     */
    private String getColumnValue(Object baseObject, String columnName) {

        if (baseObject == null) {
            return "";
        } else if (baseObject instanceof AdjustmentsReport){
            final AdjustmentsReport adjustmentsReport = (AdjustmentsReport) baseObject;
            if (columnName.equals(COLUMN_SURCHEGE)) {
                return adjustmentsReport.getName();
            } else if (columnName.equals(COLUMN_COST)) {
                // Cost text is the toString of the saved total; no number formatting is applied
                // here.
                return adjustmentsReport.getSavedTotal().toString();
            } else if (columnName.equals(COLUMN_TYPE)) {
                return adjustmentsReport.getType().toString();
            } else if (columnName.equals(COLUMN_TARGET)) {
                return adjustmentsReport.getTarget();
            }
        }else if(baseObject instanceof SalesPriceAdjustment){
            final SalesPriceAdjustment salesAdjustment = (SalesPriceAdjustment) baseObject;
            if (columnName.equals(COLUMN_SURCHEGE)) {
                return salesAdjustment.getLabel();
            } else if (columnName.equals(COLUMN_COST)) {
                return salesAdjustment.getValue().toString();
            } else if (columnName.equals(COLUMN_TYPE)) {
                return salesAdjustment.getType().getLabel();
            } else if (columnName.equals(COLUMN_TARGET)) {
                // Target is filled only for account-level adjustments, using the account's type.
                // At any other level the branch falls through and the cell is empty.
                if (salesAdjustment.getLevel().equals(PriceAdjustmentLevel.ACCOUNT_LEVEL)) {
                    return salesAdjustment.getAccount().getType();
                }
            }
        }
        return "";
    }
}
