/*
 * Binds the generic list-choosing editor to an upsell suggestion's linked inventory items, with
 * the choices drawn from the list passed to the constructor. Adding, removing and reading all act
 * on whichever suggestion the editor currently holds, so an object must be set before any of them
 * run.
 */
package norvavex.screens.setup.menu.upsell;

import ca.odell.glazedlists.EventList;

import java.util.Collection;

import norvavex.components.ChooseListElementsObjectEditor;

import ordermate.database.inventory.InventoryItem;
import ordermate.database.upsell.UpsellSuggestion;

/**Edits the list of linked inventory items on a suggestion (upsell).
 * 
 *
 */
public class UpsellItemEditor extends ChooseListElementsObjectEditor<UpsellSuggestion, InventoryItem> {

	public UpsellItemEditor(EventList<InventoryItem> thePossibleElements) {
		super(thePossibleElements);
	}

	@Override
	public void addObjectToParent(InventoryItem toAdd) {
		getObject().addInventoryItem(toAdd);
	}

	@Override
	public void removeObjectFromParent(InventoryItem toRemove) {
		getObject().removeInventoryItem(toRemove);
	}

	@Override
	public Collection<InventoryItem> getParentList() {
		return getObject().getInventoryItems();
	}

}
