/*
 * Lists active inventory adds for picking, each shown as its group name and its own name joined by
 * " - ", such as "Toppings - Cheese". The two tables are joined here, and the typed text is
 * matched against either name.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.inventory.InventoryAdd;

public class InventoryAddSearchPanel extends
		AbstractAdminSearchPanel<InventoryAdd> {
	public InventoryAddSearchPanel()
	{
		super("inventory_add.ID", 
				"CONCAT(inventory_add_group.name, ' - ', inventory_add.name)", 
				InventoryAdd.class);
	}

	@Override
	protected SelectQuery createQuery() {
		SelectQuery query = new SelectQuery(
				new String[] { "inventory_add", "inventory_add_group" });
		query.addSelectValue(getIDField());
		query.addSelectValue(getNameField());
		return query;
	}

	@Override
	protected void addWheresToQuery(SelectQuery query, String typedText) {
		query.addWhere(SQL.join("inventory_add", "inventory_add_group"));
		query.addWhere(SQL.isActive("inventory_add_group"));
		query.addWhere(SQL.isActive("inventory_add"));

		// Either name can match, so typing "top" lists every add in a group called "Toppings" as
		// well as adds whose own name contains it.
		if (typedText != null && !typedText.isEmpty()) {
			query.addWhere("(inventory_add_group.name LIKE '%" + escapeSQL(typedText) + "%' " +
					"OR inventory_add.name LIKE '%" + escapeSQL(typedText) + "%')");
		}

		query.addOrderBy("inventory_add_group.name", true);
		query.addOrderBy("inventory_add.name", true);
	}
}
