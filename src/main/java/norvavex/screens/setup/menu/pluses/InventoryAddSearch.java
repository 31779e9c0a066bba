/*
 * Search panel for pluses with a group combo over all groups, a name field, and a stock item field
 * only when stock control is enabled, each bound to a filter of the same InventoryAddSearcher.
 * InventoryAddGroupState reads the group combo through getGroupSearchField() to decide which group
 * its actions act on. reaquireSearchOptions() refills the group list in place, so the combo shows
 * groups added or removed since it was built.
 */
package norvavex.screens.setup.menu.pluses;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.misc.SystemProperty;
import ordermate.database.searchers.inventoryitem.InventoryAddSearcher;

class InventoryAddSearch extends ObjectPropertySearch<InventoryAdd>{
	private ComboSearchField groupSearchField;
	private EventList allPlusGroups = GlazedLists.eventList(InventoryAddGroup.getAllAddGroups());
	/**
	 * Field initializers run after the superclass constructor, so the searcher is read once here,
	 * and every filter below is taken from it.
	 */
	private InventoryAddSearcher searcher = (InventoryAddSearcher) (Object) super.getPropertySearcher();

	public InventoryAddSearch(RefreshAction action) {
		super(InventoryAdd.class);
		// The combo is bound to allPlusGroups, so refilling that list changes its choices without
		// rebuilding the field.
		groupSearchField = new ComboSearchField("Plus Group", searcher.getPlusGroupFilter(), true, action, allPlusGroups);
		addSearchField(groupSearchField);
		addSearchField(new StringSearchField("Name", searcher.getPlusNameFilter(), action));
		if (SystemProperty.getInstance().isStockControlEnabled())
		{
			StringSearchField guiFilterBinding = new StringSearchField("Stock Item", searcher.getStockItemFilter(), action);
			addSearchField(guiFilterBinding);
		}
	}

	@Override
	public void reaquireSearchOptions() {
		super.reaquireSearchOptions();
		NorvaVexAdminGuiUtils.getInstance().refreshList(allPlusGroups, InventoryAddGroup.getAllAddGroups());
	}

	public ComboSearchField getGroupSearchField() {
		return groupSearchField;
	}
	@Override
	protected final ObjectQuerySearcher<InventoryAdd> constructPropertySearcher() {
		// Marked final so subclasses cannot swap the searcher type, because the field above casts
		// it to InventoryAddSearcher.
		return (ObjectQuerySearcher) new InventoryAddSearcher();
	}
}
