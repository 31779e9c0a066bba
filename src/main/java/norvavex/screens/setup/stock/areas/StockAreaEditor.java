/*
 * Editor panel for a stock area that shows only the Name field.
 */
package norvavex.screens.setup.stock.areas;

import norvavex.adminkit.DefaultObjectEditorPanel;

public class StockAreaEditor extends DefaultObjectEditorPanel {
	private static final String[] fields = new String[]{"Name"};
	
	public StockAreaEditor() {
		super(fields);
	}
}
