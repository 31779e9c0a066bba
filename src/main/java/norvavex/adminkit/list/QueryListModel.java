/*
 * Keeps one SQL select query and refills the inherited list model from it. Where clauses are added
 * to or cleared on the query object itself, and update then runs the query's text through the
 * connection, hands the rows to setData and releases the result set. An SQLException is logged
 * with the query text and is not rethrown.
 */
package norvavex.adminkit.list;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.sql.queries.SelectQuery;

import java.sql.ResultSet;
import java.sql.SQLException;

import ordermate.database.DBConnectionInterface;

public class QueryListModel extends ResultSetListModel
{
	private SelectQuery query;
	private DBConnectionInterface dc;
	public QueryListModel(SelectQuery selQuery, DBConnectionInterface dc,
			String idField, String display)
	{
		super(idField, display);
		this.dc = dc;
		this.query = selQuery;
	}
	
	public void addWhere(String where)
	{
		query.addWhere(where);		
	}
	
	public void clearWhere()
	{
		query.clearWhere();
	}

	public SelectQuery getQuery()
	{
		return query;
	}	
	
	public void update()
	{
		try
		{
			ResultSet rs = dc.executeQuery(query.toString());
			super.setData(rs);
			// The result set is released only after setData has read every row from it.
			dc.release(rs);
		}
		catch(SQLException sqle)
		{
			OrderMateLog.LOG.error("SQL error updating SQL table : "+query.toString(),sqle);
		}
	}
}
