/*
 * Lists active stock items by name, optionally limited to those linked to one supplier through the
 * stock_item_suppliers table.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;

public class StockItemSearchPanel extends AbstractAdminSearchPanel<StockItem>
{
	private StockSupplier	supplier	= null;

	public StockItemSearchPanel() {
		// A null supplier lists all active stock items, whatever their supplier.
		this(null);
	}

	public StockItemSearchPanel(final StockSupplier forSupplier) {
		// Construction waits until supplier is set, because both the table list and the filters
		// depend on it.
		super(true, StockItem.class);
		supplier = forSupplier;
		super.construct("stock_item.ID", "stock_item.Name");
	}

	@Override
	protected SelectQuery createQuery()
	{
		String[] fields;

		// This test must agree with the supplier test in addWheresToQuery, which joins this link
		// table.
		if (supplier != null)
		{
			fields = new String[] { "stock_item", "stock_item_suppliers" };
		}
		else
		{
			fields = new String[] { "stock_item" };
		}

		final SelectQuery newQuery = new SelectQuery(fields);
		newQuery.addSelectValue(getIDField());
		newQuery.addSelectValue(getNameField());
		return newQuery;
	}

	@Override
	protected void addWheresToQuery(SelectQuery searchQuery, String typedText)
	{
		searchQuery.addWhere(SQL.isActive("stock_item"));

		if (supplier != null)
		{
			searchQuery.addWhere("stock_item_suppliers.FK_stock_item = stock_item.ID");
			searchQuery.addWhere("stock_item_suppliers.FK_stock_supplier = " + supplier.getID());
		}

		if (typedText != null && !typedText.equalsIgnoreCase(""))
		{
			searchQuery.addWhere("stock_item.Name LIKE '%" + escapeSQL(typedText) + "%'");
			searchQuery.addOrderBy("(stock_item.Name NOT LIKE '" + escapeSQL(typedText) + "%')", true);
		}
		searchQuery.addOrderBy(getNameField());
	}
}
