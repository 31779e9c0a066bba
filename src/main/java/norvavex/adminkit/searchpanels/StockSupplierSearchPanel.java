/*
 * Lists active stock suppliers by name, putting names that start with the typed text ahead of
 * other matches.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import java.awt.Dimension;

import ordermate.database.stock.StockSupplier;

public class StockSupplierSearchPanel extends AbstractAdminSearchPanel<StockSupplier>
{
	public StockSupplierSearchPanel() {
		// Unqualified ID and Name columns work because the query reads only the stock_supplier
		// table.
		super("ID", "Name", StockSupplier.class);
		this.setMinimumSize(new Dimension(100,100));
	}

	@Override
	protected SelectQuery createQuery()
	{
		final SelectQuery query = new SelectQuery("stock_supplier");
		query.addSelectValue(getIDField());
		query.addSelectValue(getNameField());
		return query;
	}

	@Override
	protected void addWheresToQuery(final SelectQuery query, final String typedText)
	{
		query.addWhere(SQL.isActive("stock_supplier"));

		// add where to compare like the name
		if (typedText != null && !typedText.equalsIgnoreCase(""))
		{
			query.addWhere("Name LIKE '%" + escapeSQL(typedText) + "%'");
			// For "fre", "Fresh Foods" scores 0 and "Alfresco" scores 1, so "Fresh Foods" sorts
			// first.
			query.addOrderBy("(Name NOT LIKE '" + escapeSQL(typedText) + "%')", true);
		}

		query.addOrderBy(getNameField());
	}
}
