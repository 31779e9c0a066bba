/*
 * Lists the active combos of one inventory profile by name, matching the typed text anywhere in
 * the name.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;

public class InventoryComboSearchPanel extends AbstractAdminSearchPanel<InventoryCombo>
{
	private final InventoryProfile	profile;

	public InventoryComboSearchPanel(final InventoryProfile profile) {
		// Construction is delayed until profile is stored, because the where clause built below
		// reads profile.getID().
		super(true, InventoryCombo.class);
		this.profile = profile;
		construct("inventory_combo.ID", "inventory_combo.name");
	}

	@Override
	protected SelectQuery createQuery()
	{
		SelectQuery query = new SelectQuery("inventory_combo");
		query.addSelectValue(getIDField());
		query.addSelectValue(getNameField());
		return query;
	}

	@Override
	protected void addWheresToQuery(SelectQuery searchQuery, String typedText)
	{
		searchQuery.addWhere(SQL.isActive("inventory_combo"));
		// Only combos whose profile key equals this panel's profile are listed; with a null
		// profile this line throws a NullPointerException.
		searchQuery.addWhere("inventory_combo.FK_inventory_profile = " + profile.getID());

		// The match is on name, as is the ordering.
		if (typedText != null && !typedText.isEmpty()) { searchQuery.addWhere("inventory_combo.name LIKE '%" + escapeSQL(typedText) + "%'"); }

		searchQuery.addOrderBy(getNameField());
	}
}
