/*
 * Holds one pending swap of an existing stock item for a replacement inside a single usage link,
 * together with the user's choices: whether to apply it, the new quantity and the fixed-quantity
 * flag. Subclasses supply the row label and doReplace, which applies the swap to the link's owner.
 * The table model reads and edits these fields between construction and that call.
 */
package norvavex.screens.setup.stock.items.replace;

import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockUsageLink;

abstract class StockItemReplacer<T extends StockUsageLink> {

	/**
	 * New replacements start selected, so a row is applied unless it is unticked.
	 */
	private boolean shouldDoReplace = true;
	private T item;
	private StockItem existingStockItem;
	private StockItem replacementStockItem;
	private double newQty;
	private boolean newFixedQty;
	private StockItemReplacerType type;

	public StockItemReplacer(T item, StockItem existingStockItem, StockItem replacementStockItem, StockItemReplacerType type) {
		this.item = item;
		this.existingStockItem = existingStockItem;
		this.replacementStockItem = replacementStockItem;
		this.type = type;

		// Editable copies of the link's current quantity and fixed flag; changing them leaves the
		// link untouched until a subclass's doReplace uses them.
		newQty = item.getQuantity().getRawValue();
		newFixedQty = item.isFixedQuantity();
	}

	public T getItem() {
		return item;
	}

	public StockItem getExistingStockItem() {
		return existingStockItem;
	}

	public StockItem getReplacementStockItem() {
		return replacementStockItem;
	}

	public boolean isShouldDoReplace() {
		return shouldDoReplace;
	}

	public void setShouldDoReplace(boolean shouldDoReplace) {
		this.shouldDoReplace = shouldDoReplace;
	}

	public double getNewQty() {
		return newQty;
	}

	public void setNewQty(double newQty) {
		this.newQty = newQty;
	}

	public boolean isNewFixedQty() {
		return newFixedQty;
	}

	public void setNewFixedQty(boolean newFixedQty) {
		this.newFixedQty = newFixedQty;
	}

	public abstract String getDisplayLabel();

	public abstract void doReplace();

	public StockItemReplacerType getType() {
		return type;
	}

	protected static enum StockItemReplacerType {
		/**
		 * toString gives the short label shown in the table's Type column.
		 */
		MENU_ITEM, INVENTORY_OPTION, INVENTORY_ADD, PRE_PROD_INGREDIENT;

		private static final String MENU_ITEM_STR = "Menu Item";
		private static final String INVENTORY_OPTION_STR = "Option";
		private static final String INVENTORY_ADD_STR = "Plus";
		private static final String PRE_PROD_INGREDIENT_STR = "Pre-Prod Ingredient";

		@Override
		public String toString() {
			switch (this) {
			case MENU_ITEM:
				return MENU_ITEM_STR;
			case INVENTORY_OPTION:
				return INVENTORY_OPTION_STR;
			case INVENTORY_ADD:
				return INVENTORY_ADD_STR;
			case PRE_PROD_INGREDIENT:
				return PRE_PROD_INGREDIENT_STR;
			default:
				return super.toString();
			}
		}
	}

}
