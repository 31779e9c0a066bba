/*
 * Installs a LegacyPriceEditor on any column whose index is above priceColsStartAt the first time
 * getColumn returns it; earlier columns keep their editors.
 */
package norvavex.screens.setup.menu.prices;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import norvavex.adminkit.table.LegacyPriceEditor;

public class PriceScreenTableColumnModel extends DefaultTableColumnModel {
	private int priceColsStartAt;
	
	public PriceScreenTableColumnModel(int priceColsStartAt){
		this.priceColsStartAt = priceColsStartAt;
	}
	
	public TableColumn getColumn(int columnIndex){
		TableColumn col = super.getColumn(columnIndex);
		if(columnIndex > priceColsStartAt){
			// The instanceof check avoids creating a new editor on every lookup.
			if(!(col.getCellEditor() instanceof LegacyPriceEditor)){
				col.setCellEditor(new LegacyPriceEditor());
			}
		}
		return col;
	}
}
