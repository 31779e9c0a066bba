/*
 * Fixes the column layout for the already-linked unknown-entity table. The columns run from type,
 * source and ids, through the online label and price, to the linked POS label, price, group,
 * category and profile. The array is built once as a static field and is passed to the base format
 * by the constructor.
 */
package norvavex.screens.maintenance.advanced.unknown.unlinking;

import norvavex.screens.maintenance.advanced.unknown.AbstractSalesUnknownTableFormat;

import ordermate.database.sales.unknown.SalesUnknown;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SalesUnknownUnlinkingTableFormat extends AbstractSalesUnknownTableFormat
{
	/**
	 * Array order is column order. The online price and every linked POS column use
	 * createOptionalColumnFormat, while the ids and the online label are plain property columns.
	 */
	private static final ColumnFormat[] formats = new ColumnFormat[] {
			createTypeColumnFormat(),
			new PropertyColumnFormat("Source", SalesUnknown.Properties.SOURCE),
			new PropertyColumnFormat("External ID", SalesUnknown.Properties.EXT_ID),
			new PropertyColumnFormat("Pos ID", SalesUnknown.Properties.POS_ID),
			new PropertyColumnFormat("Master ID", SalesUnknown.Properties.MASTER_ID),
			new PropertyColumnFormat("Online Menu Label", SalesUnknown.Properties.LABEL),
			createOptionalColumnFormat("Online Menu Price", SalesUnknown.Properties.PRICE),
			createOptionalColumnFormat("POS Menu Label", SalesUnknown.Properties.LINKED_LABEL),
			createOptionalColumnFormat("POS Menu Price", SalesUnknown.Properties.LINKED_PRICE),
			createOptionalColumnFormat("POS Menu Group", SalesUnknown.Properties.LINKED_GROUP),
			createOptionalColumnFormat("POS Menu Category", SalesUnknown.Properties.LINKED_CATEGORY),
			createOptionalColumnFormat("POS Menu Profile", SalesUnknown.Properties.LINKED_PROFILE),
	};
	
	public SalesUnknownUnlinkingTableFormat()
	{
		super(formats);
	}
}
