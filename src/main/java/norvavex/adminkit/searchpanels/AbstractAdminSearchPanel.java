package norvavex.adminkit.searchpanels;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.sql.queries.SelectQuery;

import norvavex.adminkit.search.SearchPanel;
import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;

/**
 * An abstract class to create admin panels with. Allows you to simply type in
 * the query and the rest will be handled for you.
 * 
 */
public abstract class AbstractAdminSearchPanel<T extends PersistentObject>
		extends SearchPanel<T> {
	private final Class<T>	searchClass;

	public AbstractAdminSearchPanel(Class<T> searchClazz)
	{
		searchClass = searchClazz;
	}

	/**
	 * 
	 * @param idField
	 *          the name of the ID field.
	 * @param nameField
	 *          the name of the name field.
	 */
	public AbstractAdminSearchPanel(String idField, String nameField, Class<T> clazz)
	{
		super(idField, nameField);
		searchClass = clazz;
	}

	/**
	 * 
	 * @param delayConstruction
	 *          true to delay construction until construct is called.
	 */
	public AbstractAdminSearchPanel(boolean delayConstruction, Class<T> clazz)
	{
		super(delayConstruction);
		searchClass = clazz;
	}

	/*
	 * Shows the name field as a single "Name" column.
	 */
	@Override
	protected QueryTableModel createTableModel(final SelectQuery query,
			final String idField, final String nameField,
			final DBConnectionInterface control)
	{
		// The single display column reads whatever nameField names, and it may be an SQL
		// expression rather than a plain column.
		return new QueryTableModel(query, control, idField, new String[] { nameField },
				new String[] { "Name" });
	}

	/**
	 * The cast is unchecked because getByID takes the class at runtime; searchClass is what keeps
	 * the result of type T.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final T getSelectedObject(final Long id)
	{
		// Only positive ids are looked up; null, zero or negative ids give null without a call to
		// PersistenceManager.
		if (id != null && id > 0) { return PersistenceManager.getByID(id, searchClass); }
		return null;
	}

	/**
	 * Escapes text for use inside a quoted SQL string literal.
	 */
	protected static String escapeSQL(final String text)
	{
		// Null passes straight through, so callers check for null or empty text before building a
		// LIKE clause.
		if (text == null) { return null; }
		// Backslashes are doubled before quotes so that the backslash added by neither step is
		// escaped again. For example, "O'Brien\" becomes "O''Brien\\".
		return text.replace("\\", "\\\\").replace("'", "''");
	}
}
