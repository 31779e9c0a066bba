/*
 * Builds the search panel for the option table, with an option-group combo and a name text field.
 * Both fields feed filters of an InventoryOptionSearcher and fire the refresh action they are
 * given. The searcher comes from constructPropertySearcher, and reaquireSearchOptions reloads the
 * group list the combo shows.
 */
package norvavex.screens.setup.menu.options;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.searchers.inventoryitem.InventoryOptionSearcher;

class InventoryOptionSearch extends
        ObjectPropertySearch<InventoryOption> {

    private final ComboSearchField groupSearchField;
    /**
     * Backs the group combo and is reloaded in place by reaquireSearchOptions, so the combo sees
     * new or deleted groups.
     */
    private EventList allOptionGroups = GlazedLists.eventList(InventoryOptionGroup.getOptionGroups());
    /**
     * Field initialisers run after the superclass constructor returns, so the searcher is already
     * set when the constructor body reads its filters, and the cast holds because
     * constructPropertySearcher returns an InventoryOptionSearcher.
     */
    private InventoryOptionSearcher searcher = (InventoryOptionSearcher) (Object) super.getPropertySearcher();

    public InventoryOptionSearch(RefreshAction action) {
        super(InventoryOption.class);
        groupSearchField = new ComboSearchField("Option Group", searcher.getOptionGroupFilter(), true, action, allOptionGroups);
        addSearchField(groupSearchField);
        addSearchField(new StringSearchField("Name", searcher.getOptionNameFilter(), action));
    }

    @Override
    protected ObjectQuerySearcher<InventoryOption> constructPropertySearcher() {
        return (ObjectQuerySearcher) new InventoryOptionSearcher();
    }

    @Override
    public void reaquireSearchOptions() {
        super.reaquireSearchOptions();
        NorvaVexAdminGuiUtils.getInstance().refreshList(allOptionGroups, InventoryOptionGroup.getOptionGroups());
    }

    /**
     * InventoryOptionState reads this field's selection to decide which group its group and
     * new-option actions work on.
     */
    public ComboSearchField getOptionGroupSearchField() {
        return groupSearchField;
    }
}
