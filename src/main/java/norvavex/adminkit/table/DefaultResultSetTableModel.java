/*
 * Result-set table model that reads each cell straight from the ResultSet and reports a Double
 * total only for total columns.
 */
package norvavex.adminkit.table;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DefaultResultSetTableModel extends ResultSetTableModel
{
	public DefaultResultSetTableModel( String dbIDField, String[] dbColNames, String[] columnDisplayNames )
	{
		super( dbIDField, dbColNames, columnDisplayNames );
	}

    public DefaultResultSetTableModel( int dbIDField, int[] colsToShow, String[] columnDisplayNames )
	{
        super( dbIDField, colsToShow, columnDisplayNames );
	}

    protected Object getTableValue( final int row, int col, String dbColName, final int dbColIndex, ResultSet rs )
            throws SQLException
	{
        // With no column name the value is read by index, otherwise by name.
        if( dbColName == null )
            return rs.getObject( dbColIndex );
        else
            return rs.getObject( dbColName );
	}

	protected Number getTotalValue( int column, double rawValue, final String dbColName, final int dbColIndex )
	{
        // Non-total columns get null instead of a number.
        if(isTotalColumn(column))
			return new Double(rawValue);
		else
			return null;
	}
}
