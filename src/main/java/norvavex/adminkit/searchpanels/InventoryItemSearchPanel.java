/*
 * Lists the active item units of one profile. Without units it shows one row per item, using the
 * item name. With units it shows one row per unit, named from the item, an optional "Half-Half"
 * marker and the size. The ID of the chosen row is a unit ID and is loaded as an
 * InventoryItemUnit.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;

/**
 * A SearchPanel to search for InventoryItems.
 * 
 */
public class InventoryItemSearchPanel extends
		AbstractAdminSearchPanel<InventoryItemUnit> {
	private InventoryProfile profile;
	private boolean doShowUnits;

	/**
	 * This constructor does not show units, just the regular stuff.
	 * 
	 * @param theProfile
	 *          the InventoryProfile to use.
	 */
	public InventoryItemSearchPanel(final InventoryProfile theProfile)
	{
		this(theProfile, false);
	}

	public InventoryItemSearchPanel(final InventoryProfile theProfile,
			final boolean showUnits)
	{
		// Construction waits until profile and doShowUnits are set, since the query and its
		// filters read both.
		super(true, InventoryItemUnit.class);
		profile = theProfile;
		doShowUnits = showUnits;
		construct("inventory_item_unit.ID", "theName");
	}

	@Override
	protected SelectQuery createQuery()
	{
		final SelectQuery query = new SelectQuery(new String[]
		{
				"inventory_group",
				"inventory_item",
				"inventory_item_unit",
				"inventory_size" });
		query.addSelectValue(getIDField());
		if (doShowUnits)
		{
			// CONCAT_WS skips NULL arguments, so the marker appears only when FK_inventory_portion
			// is 2: "Pizza Large" versus "Pizza Half-Half Large".
			query
					.addSelectValue(
							"CONCAT_WS(' ', inventory_item.Name, IF(inventory_item_unit.FK_inventory_portion = 2, 'Half-Half', null)"
									+ ",inventory_size.Name) AS theName");
		}
		else
		{
			query.addSelectValue("inventory_item.Name AS theName");
		}
		return query;
	}

	@Override
	protected void addWheresToQuery(final SelectQuery query, final String typedText)
	{
		query.addWhere(SQL.isActive("inventory_item_unit"));
		query.addWhere(SQL.isActive("inventory_item"));
		query.addWhere(SQL.isActive("inventory_group"));
		query.addWhere(SQL.join("inventory_item_unit"
				, "inventory_item", "inventory_group"));
		query.addWhere(SQL.join("inventory_item_unit", "inventory_size"));

		query.addWhere("inventory_group.FK_inventory_profile = " + profile.getID());

		if(typedText!=null&&!typedText.equalsIgnoreCase(""))
		{
			query.addWhere("inventory_item.Name LIKE '%"+escapeSQL(typedText)+"%'");
			// The NOT LIKE test is 0 for names starting with the text and 1 otherwise, so for "co"
			// a prefix match such as "Cola" sorts ahead of "Hot Cocoa".
			query.addOrderBy("(inventory_item.Name NOT LIKE '"+escapeSQL(typedText)+"%')",true);
		}
			
		query.addOrderBy(getNameField());

		if (!doShowUnits)
		{
			// Without units, rows are grouped by item, so an item with several units appears only
			// once.
			query.addGroupBy("inventory_item.ID");
		}
	}
}
