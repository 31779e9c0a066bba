/*
 * Replaces an ingredient inside a pre-production stock item's recipe, and refuses a replacement
 * that would make that item depend on itself.
 */
package norvavex.screens.setup.stock.items.replace;

import au.com.ordermate.persistence.ServiceLocator;

import java.util.Arrays;
import java.util.Stack;

import ordermate.OrderMate;
import ordermate.database.config.Quantity;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usage.PreProdManager;
import ordermate.database.stock.usagelink.StockItemIngredientLink;

public class StockPreProdIngredientReplacer extends StockItemReplacer<StockItemIngredientLink> {

	public StockPreProdIngredientReplacer(StockItemIngredientLink item, StockItem existingStockItem, StockItem replacementStockItem) {
		super(item, existingStockItem, replacementStockItem, StockItemReplacerType.PRE_PROD_INGREDIENT);
	}

	@Override
	public String getDisplayLabel() {
		return getItem().getParentStockItem().getLabel();
	}

	@Override
	public void doReplace() {
		// Represents the pre-prod item that requires the replacement
		StockItem parentStockItem = getItem().getParentStockItem();
		parentStockItem.removeStockLink(getItem());
		// The old ingredient link is removed from the parent first, then a link to the replacement
		// is set with the edited quantity and fixed flag, and the parent is saved.
		parentStockItem.setStockUsage(getReplacementStockItem(), new Quantity(getNewQty()), isNewFixedQty(), false);
		parentStockItem.save();
	}
	
	/**
	 * Overrides the selection check, so the table's tick column and any caller asking whether to
	 * replace get false whenever the swap would form a cycle, whatever the user ticked.
	 */
	public boolean isShouldDoReplace() {
		
		// Determine if there are cyclic dependencies with this replacement
		StockItem parentStockItem = getItem().getParentStockItem();
		// A trial link from the parent to the replacement, carrying the edited quantity, is what
		// the cycle checker tests.
		StockItemIngredientLink ingredientLink = new StockItemIngredientLink(parentStockItem, getReplacementStockItem(), new Quantity(getNewQty()));
		
		PreProdManager manager = ServiceLocator.locate(PreProdManager.class);
		boolean hasNoCyclicDependency = false;

		try {
			Stack<StockItem> stack = manager.getCycleChecker().checkCycles(parentStockItem, Arrays.asList(ingredientLink));
			
			// Stack is empty when there are no cyclic dependencies
			hasNoCyclicDependency = stack == null || stack.isEmpty();
			return hasNoCyclicDependency ? super.isShouldDoReplace() : hasNoCyclicDependency;

		} catch (Exception e) {
			OrderMate.LOG.error("Failed to execute a cycle check for replacing preprod ingredient of " + parentStockItem.getName());
		}
		
		return false;
	}
}
