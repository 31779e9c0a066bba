/*
 * Gives StockArea a one-field form that edits its "name" property, shows each area by its "label"
 * property, and hands editing to StockAreaEditor.
 */
package norvavex.adminkit.templates;

import norvavex.adminkit.ObjectTemplate;
import norvavex.adminkit.types.StringFieldType;
import norvavex.screens.setup.stock.areas.StockAreaEditor;

import ordermate.database.stock.StockArea;

public class StockAreaTemplate extends ObjectTemplate {

	public static final String NAME = "Name";
	
	public StockAreaTemplate() {
		super("Stock Area", StockArea.class);
		setObjectTextProp("label");
		addEntry(NAME, new StringFieldType("", false), "name", "The name of the stock area.");
		
		setEditPanelClass(StockAreaEditor.class);
	}

}
