/*
 * Lists the active inventory removes of one profile, each shown as its name followed by its item's
 * name in brackets, such as "Onion (Burger)". The profile is reached through the item's group, so
 * the query joins remove, item and group.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.StringUtils;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.InventoryRemove;

public class InventoryRemoveSearchPanel extends
		AbstractAdminSearchPanel<InventoryRemove> {

	private final InventoryProfile profile;

	public InventoryRemoveSearchPanel(final InventoryProfile profile)
	{
		// Construction waits until profile is set, as the where clause reads it.
		super(true, InventoryRemove.class);
		this.profile = profile;
		construct("inventory_remove.ID"
			, "CONCAT(inventory_remove.name, ' (', " +
					"inventory_item.name, ')')");
	}

	@Override
	protected SelectQuery createQuery()
	{
		SelectQuery query = new SelectQuery(
				new String[] { "inventory_remove", "inventory_item", "inventory_group" });
		query.addSelectValue(getIDField());
		query.addSelectValue(getNameField());
		return query;
	}

	@Override
	protected void addWheresToQuery(SelectQuery query, String typedText)
	{
		query.addWhere(SQL.join("inventory_remove", "inventory_item"));
		query.addWhere(SQL.join("inventory_item", "inventory_group"));

		query.addWhere("inventory_group.fk_inventory_profile = " +
				profile.getID());

		query.addWhere(SQL.isActive("inventory_remove"));

		// Only the remove's own name is searched, so typing "burg" does not match "Onion (Burger)"
		// through its item name.
		if (!StringUtils.isEmpty(typedText)) { 
			query.addWhere("inventory_remove.name LIKE '%" + escapeSQL(typedText) + "%'");
		}
		query.addOrderBy("inventory_remove.name", true);
		query.addOrderBy("inventory_item.name", true);
	}
}
