/*
 * Presents pending stock-item replacements as a five-column Swing table: a tick box, the usage
 * type, the owning item's label, and the old and new ingredient, each shown with its quantity.
 * Each row reads straight from a StockItemReplacer, and ticking a row writes the choice back to
 * that replacer, so the list passed in is the state shared with whatever later performs the
 * replacements.
 */
package norvavex.screens.setup.stock.items.replace;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;

class StockItemReplacementTableModel extends AbstractTableModel {

	/**
	 * Header texts in column order; each index matches a COL_ constant below, and the array length
	 * sets the column count.
	 */
	public final String[] COL_NAMES = { "Selected", "Type", "Menu Item", "Existing Ingredient", "New Ingredient" };

	public static final int COL_SELECTED = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_ITEM = 2;
	public static final int COL_EXISTING_ITEM = 3;
	public static final int COL_REPLACEMENT_ITEM = 4;

	/**
	 * Kept as given, not copied; a null list simply gives an empty table.
	 */
	private List<StockItemReplacer> stockItemList;

	public StockItemReplacementTableModel(List<StockItemReplacer> replaceList) {
		this.stockItemList = replaceList;
	}

	@Override
	public int getRowCount() {
		return stockItemList == null ? 0 : stockItemList.size();
	}

	@Override
	public int getColumnCount() {
		return COL_NAMES.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Only the upper bound is checked here; a negative row is left to the list's get to
		// reject.
		if (rowIndex >= getRowCount()) {
			throw new IndexOutOfBoundsException("Row index greater than number of rows");
		}

		StockItemReplacer stockItemRepEntry = stockItemList.get(rowIndex);
		switch (columnIndex) {
		case COL_SELECTED:
			return stockItemRepEntry.isShouldDoReplace();
		case COL_TYPE:
			return stockItemRepEntry.getType();
		case COL_ITEM:
			return stockItemRepEntry.getDisplayLabel();
		case COL_EXISTING_ITEM:
			// The existing side shows the link's stored quantity and the new side shows the
			// replacer's edited quantity, which starts as a copy of the same value, so both cells
			// match until setNewQty changes it.
			return getStockItemDisplayText(stockItemRepEntry.getExistingStockItem(), stockItemRepEntry.getItem().getQuantity().getRawValue());
		case COL_REPLACEMENT_ITEM:
			return getStockItemDisplayText(stockItemRepEntry.getReplacementStockItem(), stockItemRepEntry.getNewQty());
		}

		throw new IndexOutOfBoundsException("Column index out of bounds");
	}

	public StockItemReplacer getStockItemReplacerAt(int rowIndex) {
		return stockItemList.get(rowIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (rowIndex >= getRowCount()) {
			throw new IndexOutOfBoundsException("Row index greater than number of rows");
		}

		StockItemReplacer stockItemRepEntry = stockItemList.get(rowIndex);
		switch (columnIndex) {
		case COL_SELECTED:
			// A value of any other type is ignored and the selection stays as it was.
			if (aValue instanceof Boolean) {
				stockItemRepEntry.setShouldDoReplace((Boolean) aValue);
			}
			break;
		default:
			super.setValueAt(aValue, rowIndex, columnIndex);
			break;
		}
	}

	/**
	 * Gives the quantity text in the stock item's measure unit, a space, then the item label; with
	 * no stock item the cell is blank.
	 */
	private String getStockItemDisplayText(StockItem stockItem, double qty) {
		if (stockItem != null) {
			Quantity newQty = new Quantity(stockItem.getIngredientMeasureUnit(), qty);
			return "" + newQty + " " + stockItem.getLabel();
		}

		return "";
	}

	@Override
	public boolean isCellEditable(int rowIndex, int colIndex) {
		return colIndex == COL_SELECTED || colIndex == COL_REPLACEMENT_ITEM;
	}

	@Override
	public String getColumnName(int colIndex) {

		if (colIndex < 0 || colIndex >= getColumnCount())
			throw new IllegalArgumentException("colIndex out of bounds");

		return COL_NAMES[colIndex];
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Class<?> getColumnClass(int aColumn) {
		// Boolean on the tick column lets JTable draw a check box; other columns fall back to the
		// superclass, which answers Object.
		switch (aColumn) {
		case COL_SELECTED:
			return Boolean.class;
		case COL_TYPE:
			return String.class;
		default:
			return super.getColumnClass(aColumn);
		}
	}

}
