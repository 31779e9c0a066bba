/*
 * Grouped table model that shows each wrapped cell value unchanged and builds each total cell as a
 * Double from the double total the grouping code hands it.
 */
package norvavex.adminkit.table;

import javax.swing.table.AbstractTableModel;

public class DefaultGroupedTableModel extends GroupedTableModel
{
    public DefaultGroupedTableModel( AbstractTableModel wrappedModel, String groupedCol, String[] totalledCols )
    {
        super( wrappedModel, groupedCol, totalledCols );
    }

    protected Object createTableValue( Object oldValue, int oldRow, int oldColumn )
    {
        return oldValue;
    }

    protected Object createTotalValue( final Object group, double value, int row, int col )
    {
        return new Double( value );
    }
}
