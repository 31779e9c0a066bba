/*
 * Defines the columns of the price book import table, each reading a property of a
 * ScanDataLinkSummary row, in the order they are added.
 */
package norvavex.screens.setup.stock.liquorfile;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PopupEditablePropertyColumnFormat;

import ordermate.database.stock.ScanDataLinkSummary;
import ordermate.reports.table.PropertyColumnFormat;

public class PriceBookImportColumnTableFormat extends ColumnTableFormat {

	/**
	 * One editor instance per popup column, shared by every row of the table.
	 */
	private PriceBookStockItemEditor stockEditor = new PriceBookStockItemEditor();
	private PriceBookInventoryItemEditor itemEditor = new PriceBookInventoryItemEditor();

	public PriceBookImportColumnTableFormat(BasicNorvaVexState parentState) {

		// The menu item and stock item columns open these editors in a popup tied to the parent
		// state; the other columns are plain property columns.
		addColumn(new PopupEditablePropertyColumnFormat(ScanDataLinkSummary.Properties.INVENTORY_ITEM, itemEditor, parentState).setName("Menu Item"));
		addColumn(new PropertyColumnFormat(ScanDataLinkSummary.Properties.INVENTORY_ITEM_GROUP_NAME).setName("Menu Section"));
		addColumn(new PropertyColumnFormat(ScanDataLinkSummary.Properties.INVENTORY_ITEM_UNITS).setName("Sizes"));
		addColumn(new PopupEditablePropertyColumnFormat(ScanDataLinkSummary.Properties.STOCK_ITEM, stockEditor, parentState).setName("Stock Item"));
		addColumn(new PropertyColumnFormat(ScanDataLinkSummary.Properties.STOCK_ITEM_GROUP_NAME).setName("Stock Group"));
		addColumn(new PropertyColumnFormat(ScanDataLinkSummary.Properties.STOCK_ITEM_QUANTITYS).setName("Stock Item Quantity"));
		// No name is set here, so this column keeps the header that PropertyColumnFormat gives it
		// by default.
		addColumn(new PropertyColumnFormat(ScanDataLinkSummary.Properties.LIQUOR_FILE_IDS));
	}

}
