package norvavex.adminkit.searchpanels;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.sql.SQL;
import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;

/**
 * A class that has a SearchPanel for InventoryGroups. 
 */
public class InventoryGroupSearchPanel extends
		AbstractAdminSearchPanel<InventoryGroup> {
	private InventoryProfile profile;

	/**
	 * This constructor uses InventoryProfile.getAllProfiles().get(0)
	 * as the profile to search with.
	 * @see SearchPanel
	 * @see InventoryProfile
	 * @see InventoryGroup
	 */
	public InventoryGroupSearchPanel()
	{
		// getAllProfiles must hold at least one profile, or this throws.
		this(InventoryProfile.getAllProfiles().get(0));
	}
	
	/**
	 * @param theProfile the InventoryProfile to use to search with.
	 * @see SearchPanel
	 * @see InventoryProfile
	 * @see InventoryGroup
	 */
	public InventoryGroupSearchPanel(final InventoryProfile theProfile)
	{
		// Construction is delayed until profile is assigned, since addWheresToQuery reads
		// profile.getID().
		super(true, InventoryGroup.class);
		profile = theProfile;
		// The column names come from the persistence metadata rather than fixed strings, so they
		// follow the InventoryGroup mapping.
		construct(
				PersistenceManager.getPersistenceMetaData().getPropertyColumn(InventoryGroup.Properties.ID),
				PersistenceManager.getPersistenceMetaData().getPropertyColumn(InventoryGroup.Properties.LABEL));
	}
	
	@Override
	protected SelectQuery createQuery()
	{
		SelectQuery query = 
			new SelectQuery(new String[] { "inventory_group" });
		query.addSelectValue(getIDField());
		query.addSelectValue(getNameField());
		return query;
	}

	@Override
	protected void addWheresToQuery(final SelectQuery query, final String typedText)
	{
		query.addWhere(SQL.isActive("inventory_group"));
		query.addWhere("inventory_group.FK_inventory_profile = " + profile.getID());
		// add where to compare like the name
		if (typedText != null && !typedText.equalsIgnoreCase("")) {
			query.addWhere("inventory_group.Name LIKE '%" + escapeSQL(typedText) + "%'");
			// Groups whose name starts with the text come first, because NOT LIKE gives 0 for
			// them; the name order then breaks ties.
			query.addOrderBy("(inventory_group.Name NOT LIKE '" + escapeSQL(typedText) + "%')", true);
		}
		query.addOrderBy(getNameField());
	}
}
