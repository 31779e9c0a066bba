/*
 * Wraps a sales-by-area table model, grouping rows by one column and totalling chosen columns,
 * while working out its own GP % totals and adjusting two sales columns on the last row.
 */
package norvavex.screens.reports.salesbyarea;

import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import javax.swing.table.AbstractTableModel;

import norvavex.adminkit.table.PriceGroupedTableModel;

import ordermate.database.queries.stock.StockAreaQueries;

public class SalesByAreaGroupedTableModel extends PriceGroupedTableModel
{
    /**
     * Set while the totals for the cost and ex-GST sales columns are built, then read when the GP
     * % total of the same row is built, so those columns must come before GP %.
     */
    private double cogs;
    private double sales;
    
    private final int IND_COL_SALES = 1;
    private final int IND_COL_SALES_EX_GST = 2;

    public SalesByAreaGroupedTableModel(AbstractTableModel wrappedModel, String groupedCol, String[] totalledCols)
    {
        super(wrappedModel, groupedCol, totalledCols);        
    }

    protected Object createTotalValue(Object group, double value, int row, int col)
    {
        String colName = getColumnName(col);
        if (colName.equals("Est. Cost")) cogs = value;
        if (colName.equals(StockAreaQueries.DISPLAYLABEL_SALES_EX)) sales = value;
        
        if (colName.equals("GP %"))
        {
            double gpPercent = 0.0;
            // For sales 200 and cost 150 this gives 0.25; zero sales leaves 0.0 rather than
            // dividing by zero.
            if (!MathsUtils.approxEquals(0.0, sales)) gpPercent = (sales-cogs) / sales;
            return new Double(MathsUtils.roundDoubleToDecPlaces(gpPercent, 2));
        }        
        else return super.createTotalValue(group, value, row, col);
    }
    
    public boolean isCellEditable(int r, int c) { return false; }
    
    public Object getValueAt(int row, int col)
    {
        // On the last row the two sales columns show the price less the values one and two rows
        // above, each turned into a Price with a 0.01 step.
        if ((row == getRowCount()-1) && ((col == IND_COL_SALES) || (col == IND_COL_SALES_EX_GST)))
        {
            Price price = (Price)super.getValueAt(row, col);
            Double percentDiscount = (Double)super.getValueAt(row-2, col);
            Double percentSurcharge = (Double)super.getValueAt(row-1, col);
            return price.subtract(new Price(percentDiscount, .01)).subtract(new Price(percentSurcharge, .01));
        }
        return super.getValueAt(row, col);
    }
    
}
