package norvavex.components.table;

import javax.swing.table.TableModel;

/**
 * Interface to calculate the sum of the data in a table
 */
public interface TotalsCalculator {

    /**
     * Calculate the sum of all the values in column in <code>model</code>.
     * 
     * @param model to add values from
     * @param totals the totals model asking for the value
     * @param column to calculate total from
     * @return the total of the given column.
     */
    public Number calculateTotal(TableModel model, TotalTableModel totals, int column);
}
