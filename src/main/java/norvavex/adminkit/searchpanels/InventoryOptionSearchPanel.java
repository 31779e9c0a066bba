/*
 * Lists active inventory options in active groups, ordered by group name and then option name. The
 * no-argument constructor shows just the option name; the boolean one shows "group - option", such
 * as "Sauce - BBQ".
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.inventory.InventoryOption;

public class InventoryOptionSearchPanel extends
		AbstractAdminSearchPanel<InventoryOption> {
	public InventoryOptionSearchPanel()
	{
		super("inventory_option.ID", "inventory_option.Name", InventoryOption.class);
	}
	
	public InventoryOptionSearchPanel(boolean showGroupName)
	{
		super("inventory_option.ID", "CONCAT(inventory_option_group.Name, ' - ', inventory_option.Name)", InventoryOption.class);
	}

	@Override
	protected SelectQuery createQuery() {
		// Both tables are always queried and joined, so even the plain-name version lists only
		// options whose group is present and active.
		SelectQuery query = new SelectQuery(
				new String[] { "inventory_option", "inventory_option_group" });
		query.addSelectValue(getIDField());
		query.addSelectValue(getNameField());
		return query;
	}

	@Override
	protected void addWheresToQuery(SelectQuery query, String typedText) {
		query.addWhere(SQL.join("inventory_option", "inventory_option_group"));
		query.addWhere(SQL.isActive("inventory_option_group"));
		query.addWhere(SQL.isActive("inventory_option"));

		if (typedText != null && !typedText.equalsIgnoreCase("")) {
			// Typing "sau" matches every option in a group named "Sauce" as well as options whose
			// own name contains it.
			query.addWhere("(inventory_option_group.Name LIKE '%" + escapeSQL(typedText)
					+ "%' OR inventory_option.Name LIKE '%" + escapeSQL(typedText) + "%')");
		}

		query.addOrderBy("inventory_option_group.Name", true);
		query.addOrderBy("inventory_option.Name", true);
	}
}
