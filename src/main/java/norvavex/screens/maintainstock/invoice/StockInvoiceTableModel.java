/*
 * A query-backed invoice list that turns the tax and total columns into Price values and the date
 * columns into DateDMY or DateDMY_HM values. Each time a row's first column is read, it also
 * stores that row's creation date, database total, expected total and invoice type in four
 * parallel lists. The invoice cell renderer looks these up by row. update empties the lists before
 * reloading, so the entries are rebuilt from index 0 with the new rows.
 */
package norvavex.screens.maintainstock.invoice;

import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.DateDMY;
import au.com.ordermate.util.DateDMY_HM;
import au.com.ordermate.util.Price;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;

public class StockInvoiceTableModel extends QueryTableModel
{
	/**
	 * These four lists are indexed by row and are appended together, one entry each per row.
	 */
	private List expectedTotals = new ArrayList();
	private List actualTotals = new ArrayList();
	private List invoiceTypes = new ArrayList();
	private List creationDates = new ArrayList();
	
	public StockInvoiceTableModel(SelectQuery selQuery, DBConnectionInterface dc, String idField, String[] colNames, String[] colDisplayNames)
	{
		super(selQuery, dc, idField, colNames, colDisplayNames);
	}

	/**
	 * @see norvavex.adminkit.table.QueryTableModel#getTableValue(int, int, java.lang.String, int, java.sql.ResultSet)
	 */
	protected Object getTableValue(int row, int col, String colName, int dbColIndex, ResultSet rs) throws SQLException
	{		
		// The lists grow by one each time column 0 is read. A list index therefore matches a row
		// only if each row's column 0 is read once, in row order.
		if (col == 0)
		{
			// The query must select these columns, whether or not they are shown, or the ResultSet
			// lookups fail with SQLException.
			Timestamp creationTS = rs.getTimestamp("stock_invoice.CreationDate");
			Date creationDate = new Date(creationTS.getTime());
			creationDates.add(creationDate);
			Price actualTotal = new Price(rs.getDouble("TotalIncTax"), 0);
			actualTotals.add(actualTotal);
			Price expectedTotal = new Price(rs.getDouble("stock_invoice.ExpectedTotal"), 0);
			expectedTotals.add(expectedTotal);
			// The column stored here as the actual total is TotalIncTax, so the totals are
			// compared including tax.
			String invoiceType = rs.getString("stock_invoice.invoice_type");
			invoiceTypes.add(invoiceType);
		}
		
		if (isPriceField(colName))
		{
			return new Price(rs.getDouble(colName), 0.01);
		}
		else if (colName.equals("stock_invoice.Date"))
		{			
			Timestamp t = rs.getTimestamp(colName);
			// An invoice without a Date value shows an empty cell instead of a DateDMY.
			if (t != null)
			{
				return new DateDMY(rs.getTimestamp(colName));
			}
			else return null;
		}
		else if (colName.equals("stock_invoice.CreationDate"))
		{
			return new DateDMY_HM(rs.getTimestamp(colName));
		}
		else return super.getTableValue(row, col, colName, dbColIndex, rs);
	}
	
	/**
	 * Each getter throws IndexOutOfBoundsException for a row that has not been loaded since the
	 * last update.
	 */
	public Date getCreationDate(int row)
	{
		return (Date) creationDates.get(row);
	}
	
	public String getInvoiceType(int row)
	{
		return (String) invoiceTypes.get(row);
	}
	
	public Price getActualTotal(int row)
	{
		return (Price) actualTotals.get(row);
	}
	
	public Price getExpectedTotal(int row)
	{
		return (Price) expectedTotals.get(row);
	}
	
	/**
	 * @see norvavex.adminkit.table.QueryTableModel#getTotalValue(int, double, java.lang.String, int)
	 */
	protected Number getTotalValue(int column, double rawValue, String colName, int dbColIndex)
	{
		// Totals of the price columns are also returned as Price, so the total matches the cells
		// in its column.
		if (isPriceField(colName))
		{
			return new Price(rawValue, 0.01);
		}
		else return super.getTotalValue(column, rawValue, colName, dbColIndex);
	}
	
	private boolean isPriceField(String colName)
	{
		return (colName.equals("TaxAmount") || colName.equals("TotalExTax") || 
				colName.equals("TotalIncTax"));
	}
	
	public void update()
	{
		expectedTotals.clear();
		actualTotals.clear();
		invoiceTypes.clear();
		creationDates.clear();		
		// The lists are cleared first so that the base update refills them from index 0.
		super.update();
	}
}
