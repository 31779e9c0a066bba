/*
 * Lists price adjustments of the normal adjustment type, ordered by class type and then unit. The
 * name column is shown under the alias theName and is searched by the typed text. The ID and unit
 * column names come from the adjustment's persistence map.
 */
package norvavex.adminkit.searchpanels;

import au.com.ordermate.sql.queries.SelectQuery;

import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.finance.priceadjustment.inventory.PriceAdjustmentType;
import ordermate.maps.finance.priceadjustments.InventoryPriceAdjustmentMap;

public class InventoryPriceAdjustmentSearchPanel extends
		AbstractAdminSearchPanel<InventoryPriceAdjustment> {

	private static final String CLASS_TYPE = "class_type";

	/**
	 * Read once when the class loads, from the map's column for the UNIT property.
	 */
	private static final String UNIT = InventoryPriceAdjustmentMap.getInstance().getColumn(InventoryPriceAdjustment.Properties.UNIT);

	/**
	 * The adjustment's name column, shown as each row's name and tested by the search text.
	 */
	private static final String CREATE_NAME_SQL = "name";

	public InventoryPriceAdjustmentSearchPanel()
	{
		super(InventoryPriceAdjustmentMap.getInstance().getColumn(InventoryPriceAdjustment.Properties.ID), "theName", InventoryPriceAdjustment.class);
	}

	@Override
	protected SelectQuery createQuery()
	{
		final SelectQuery newQuery = new SelectQuery(new String[] { "config_price_adjustment" });
		newQuery.addSelectValue(getIDField());
		newQuery.addSelectValue(CLASS_TYPE);
		newQuery.addSelectValue(UNIT);
		// The alias theName here matches the name field passed to the constructor.
		newQuery.addSelectValue(CREATE_NAME_SQL + " AS theName," + CLASS_TYPE + "," + UNIT + ",");

		return newQuery;
	}

	@Override
	protected void addWheresToQuery(final SelectQuery query, String searchText)
	{
		String typedText = searchText;
		// PriceAdjustmentType.NORMAL is written into the literal through its string form.
		query.addWhere("config_price_adjustment.type = '"+PriceAdjustmentType.NORMAL+"'");
		// add where to compare like the name
		if(typedText!=null&&!typedText.equalsIgnoreCase(""))
		{
			query.addWhere(CREATE_NAME_SQL+" LIKE '%"+escapeSQL(typedText)+"%'");
		}

		query.addOrderBy(CLASS_TYPE);
		query.addOrderBy(UNIT);
	}
}
