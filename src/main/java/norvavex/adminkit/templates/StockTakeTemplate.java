/*
 * Describes a stocktake for administration with the text property "label" and two entries, date
 * and live status. Both are added through addReadOnlyEntry, and none is added through addEntry.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.DateFieldType;
import norvavex.adminkit.types.StringFieldType;

import ordermate.database.stock.StockTake;

public class StockTakeTemplate extends ObjectTemplate {

	public static final String DATE = "Date";
	public static final String LIVE = "Live";

	public StockTakeTemplate() {
		super("Stocktake", StockTake.class);
		setObjectTextProp("label");

		addReadOnlyEntry(DATE, new DateFieldType(), "date",
				"The date the stocktake was create or saved.");
		addReadOnlyEntry(LIVE, new StringFieldType(), "liveStatus",
				"Whether the stocktake is live or saved.");
	
	}
}
