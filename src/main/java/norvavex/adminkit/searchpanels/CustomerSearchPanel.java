package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;
import ordermate.database.sales.Customer;

/**
 * A search panel for active member Customers. Uses Title, First Name and
 * Last Name as the display columns.
 * 
 */
public class CustomerSearchPanel extends AbstractAdminSearchPanel<Customer>
{
	public CustomerSearchPanel() {
		// The name field is empty because this panel shows three columns of its own in
		// createTableModel and never reads it.
		super("sales_customer.ID", "", Customer.class);
	}

	/**
	 * Creates the query this search panel will use.
	 *
	 * @return a query that will list the IDs, titles, first names and last
	 *         names of the customers.
	 */
	@Override
	protected SelectQuery createQuery()
	{
		final SelectQuery newQuery = new SelectQuery(new String[] { "sales_customer" });
		newQuery.addSelectValue(getIDField());
		newQuery.addSelectValue("title");
		newQuery.addSelectValue("first_name");
		newQuery.addSelectValue("last_name");
		return newQuery;
	}

	/**
	 * Restricts the query to active members and, if search text is given, to
	 * customers whose first name followed by last name contains it. Names
	 * starting with the search text are listed first.
	 * 
	 * @param query
	 *          the query to add the 'where's to.
	 * @param typedText
	 *          the search text to use.
	 */
	@Override
	protected void addWheresToQuery(final SelectQuery query,
			final String typedText)
	{
		query.addWhere(SQL.isActive("sales_customer"));
		query.addWhere("type = 'MEMBER'");
		if (typedText != null && !typedText.equalsIgnoreCase(""))
		{
			// First and last names are concatenated with no separator, so text with a space such
			// as "Ann Lee" never matches, while "AnnLee" does.
			query.addWhere("CONCAT(sales_customer.First_Name, sales_customer.Last_Name)"
					+ " LIKE '%" + escapeSQL(typedText) + "%'");
			// NOT LIKE is false (0) for names that start with the text, so with ascending order
			// prefix matches sort before matches in the middle; the first_name and last_name
			// orders only break ties.
			query.addOrderBy("(CONCAT(sales_customer.First_Name, sales_customer.Last_Name) NOT LIKE '"
					+ escapeSQL(typedText) + "%')", true);
		}
		query.addOrderBy("first_name");
		query.addOrderBy("last_name");
	}

	/**
	 * Creates the model and table columns.
	 * 
	 * @param query
	 *          the query to use to search with.
	 * @param idField
	 *          the name of the ID field.
	 * @param nameField
	 *          the name of the name field.
	 * @param control
	 *          the control connection to use to select from.
	 * @return a new QueryTableModel based off the query.
	 */
	@Override
	protected QueryTableModel createTableModel(final SelectQuery query,
			final String idField, final String nameField,
			final DBConnectionInterface control)
	{
		// The column names must match the select values in createQuery, and the headers must stay
		// in the same order.
		return new QueryTableModel(query, control, idField, new String[] {
				"title", "first_name", "last_name" }, 
			new String[] { "Title", "First Name", "Last Name" });
	}
}
