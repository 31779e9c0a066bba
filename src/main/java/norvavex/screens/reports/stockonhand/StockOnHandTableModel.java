package norvavex.screens.reports.stockonhand;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.Price;

import java.sql.ResultSet;
import java.sql.SQLException;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;
import ordermate.database.config.MeasureUnitContainer;
import ordermate.database.config.Quantity;

/**
 * Table model for NorvaVex stock on hand screen.
 */
public class StockOnHandTableModel extends QueryTableModel
{

    public StockOnHandTableModel(String selQuery, DBConnectionInterface dc, int idField, int[] colsToShow, String[] colDisplayNames)
    {
        super( selQuery, dc, idField, colsToShow, colDisplayNames);
    }

    /**
     * Cells are read only, so edits from the table are discarded.
     */
    @Override
    public void setValueAt( Object value, int row , int col )
    {
        // do nothing, all values are read only
    }

    @Override
    protected Object getTableValue( int row,  int col,  String colName,  int dbColIndex , ResultSet rs  ) throws SQLException
    {
        // result set columns: 3 = measure unit fk, 4 = quantity
        switch( dbColIndex )
        {
            // Columns 7 and 9 are returned raw so they total correctly; getTotalValue wraps them
            // as Price.
            case 7:
            case 9:
            {
                // return the raw value
                return rs.getDouble(colName);
            }
            // Columns 6 and 8 become per-unit values: the column value divided by the quantity in
            // display units. For example 50.0 over 10 display units gives 5.0. A display quantity
            // of zero gives infinity or NaN.
            case 6:
            case 8:
            {
                // get our measure units
                final long measureFk = getResultSetLong(rs,3);
                final MeasureUnitContainer unitContainer = PersistenceManager.getByID(measureFk, MeasureUnitContainer.class);
                // work out the quantity in display units
                final double avgCost = rs.getDouble(colName);
                final double qty = getResultSetDouble(rs, 4);
                final double displayQty = new Quantity(unitContainer,qty,true).doubleValue();
                // give up the value
                return (avgCost/displayQty);
            }
            // The quantity is returned as a Quantity in the unit container's display units, not as
            // a raw number.
            case 5:
            {
                final long measureFk = getResultSetLong(rs,3);
                final MeasureUnitContainer unitContainer = PersistenceManager.getByID(measureFk, MeasureUnitContainer.class);
                // return the quantity as a measure unit the user wants to see
                return new Quantity(unitContainer,rs.getDouble(colName),true);
            }
            default:
            {
                return super.getTableValue(row,col,colName,dbColIndex,rs);
            }
        }
    }

    @Override
    protected Number getTotalValue( int column , double rawValue, String colName, int dbColIndex)
    {
        switch( dbColIndex )
        {
            case 7:
            case 9:
            {
                // return it as a Price
                return new Price(rawValue,0.01);
            }
            default:
            {
                return super.getTotalValue(column,rawValue,colName,dbColIndex);
            }
        }
    }
    
}
