/*
 * Search panel for combos with two fields, a Profile combo box and a Label text field, backed by
 * the profile and name filters of an InventoryComboSearcher. Both fields share one RefreshAction
 * on this search. A system-state filter for the inactive state is added as well. ComboState gets
 * the profile field through getOptionGroupSearchField and listens to it to track the current
 * profile. reaquireSearchOptions reloads the profile choices in place.
 */
package norvavex.screens.setup.menu.combosetup;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.combos.InventoryCombo;
import ordermate.database.searchers.inventoryitem.InventoryComboSearcher;

public class InventoryComboSearch extends ObjectPropertySearch<InventoryCombo>
{
    private final ComboSearchField profileCombo;

    /**
     * Backs the profile combo box; reaquireSearchOptions refreshes this same list instead of
     * replacing it.
     */
    private EventList allProfiles = GlazedLists.eventList(InventoryProfile.getAllProfiles());

    private InventoryComboSearcher searcher;

    public InventoryComboSearch()
    {
        super(InventoryCombo.class);
        RefreshAction action = new RefreshAction(this);
        // The cast goes through Object so the generic property searcher can be treated as an
        // InventoryComboSearcher, whose two filters back the fields below.
        searcher = (InventoryComboSearcher)(Object)super.getPropertySearcher();
        ComboSearchField profileCombo = new ComboSearchField("Profile",
                                                             searcher.getComboProfileFilter(),
                                                             false,
                                                             action,
                                                             allProfiles);

        StringSearchField textField = new StringSearchField("Label", searcher.getComboNameFilter(), action);
        // Assigned after the local is built because the field is final and the constructor's super
        // call must come first.
        this.profileCombo = profileCombo;
        addSearchField(profileCombo);
        addSearchField(textField);
        addFilterSystemState(SystemState.INACTIVE_STATE);
    }

    protected ObjectQuerySearcher<InventoryCombo> constructPropertySearcher()
    {
        return (ObjectQuerySearcher)new InventoryComboSearcher();
    }

    public void reaquireSearchOptions()
    {
        super.reaquireSearchOptions();
        // Brings the profile list in line with the profiles currently stored.
        NorvaVexAdminGuiUtils.getInstance().refreshList(allProfiles, InventoryProfile.getAllProfiles());
    }

    public ComboSearchField getOptionGroupSearchField()
    {
        return profileCombo;
    }
}
