/*
 * Builds the search panel that filters item summaries, with each field driving one filter of an
 * ItemSummarySearcher. The option lists live in event lists that reaquireSearchOptions refills
 * from the database, and the combo fields are built on those lists. Most fields fire one shared
 * RefreshAction. Changing the profile also reloads the menu sections, which are limited to groups
 * the logged-in user's permission group may modify and are re-selected to stay within the current
 * profile. getCurrentProfile and getSelectedPriceLevel fall back to the first entry available and
 * select it.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.renderers.TreeNodeListCellRenderer;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.ItemSummary;
import ordermate.database.inventory.ItemSummaryQueries;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.users.PermissionGroup;

/**
 * Search fields for finding menu items by section, name, profile, price level,
 * category, printer and size.
 */
public class MenuItemSetupSearcher extends ObjectPropertySearch<ItemSummary> {

    /**
     * Number of rows the section dropdown shows before it scrolls.
     */
    private static final int MAX_GROUPS_TO_DISPLAY = 20;
    /**
     * The lists are final and are refilled in place, so the combo fields built on them go on
     * seeing current data.
     */
    protected final EventList<InventoryGroup> allGroups = new BasicEventList<InventoryGroup>();
    protected final EventList allProfiles = new BasicEventList();
    protected final EventList<PriceLevel> allPriceLevels = new BasicEventList<PriceLevel>();
    protected final EventList allCategories = new BasicEventList();
    protected final EventList allPrinterGroups = new BasicEventList();
    protected final EventList allSizes = new BasicEventList();
    private final ComboSearchField profileSearchField;
    private final ComboSearchField priceLevelsField;
    private final ComboSearchField groupSearchField;
    /**
     * This initializer runs after the superclass constructor and before the constructor body. The
     * cast needs the base searcher to be the ItemSummarySearcher that constructPropertySearcher
     * creates.
     */
    private ItemSummaryQueries.ItemSummarySearcher searcher = (ItemSummaryQueries.ItemSummarySearcher) super.getPropertySearcher();

    public MenuItemSetupSearcher() {
        super(ItemSummary.class);

        // At this point both combo fields are still null, so the option lists are filled but
        // reloadInventoryGroups returns without loading any sections.
        reaquireSearchOptions();

        // make all the selection changes trigger the search action
        RefreshAction refresh = new RefreshAction(this);
        // Kept disabled while the fields are created and given their starting selections, and
        // enabled only at the end of the constructor.
        refresh.setEnabled(false);

        // The profile field has its own action: it runs a search and then reloads the sections so
        // that the section list matches the newly chosen profile.
        profileSearchField = new ComboSearchField("Profile", searcher.getProfileFilter(), 
                false, new BasicAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                MenuItemSetupSearcher.this.refresh();
                reloadInventoryGroups();
            }
        }, allProfiles);

        // Groups
        groupSearchField = new ComboSearchField("Menu Section", searcher.getMenuSectionFilter(), true, refresh, allGroups);
        groupSearchField.setRenderer(new TreeNodeListCellRenderer()); // render the group
        groupSearchField.getGuiComponent().setMaximumRowCount(MAX_GROUPS_TO_DISPLAY);
        addSearchField(groupSearchField);

        // profileSearchField is not assigned yet, so getCurrentProfile falls back to the first
        // profile in the database. The first section of that profile is preselected.
        if (getCurrentProfile() != null && getCurrentProfile().getProfileGroups(true).size() > 0) {
            groupSearchField.setSelectedObject(getCurrentProfile().getProfileGroups(true).get(0));
        }

        addSearchField(new StringSearchField("Item name", searcher.getItemNameFilter(), null));
        addSearchField(profileSearchField);

        // filter for price level
        priceLevelsField = new ComboSearchField("Price Level", searcher.getPriceLevelFilter(), false, refresh,
                allPriceLevels);
        addSearchField(priceLevelsField);

        // category
        addSearchField(new ComboSearchField("Category", searcher.getCategoryFilter(), true, refresh, allCategories));

        // printer group
        addSearchField(new ComboSearchField("Printer", searcher.getPrinterGroupFilter(), true, refresh, allPrinterGroups));

        // size
        addSearchField(new ComboSearchField("Size", searcher.getSizeFilter(), true, refresh, allSizes));


        refresh.setEnabled(true);
    }

    public ComboSearchField getPriceLevelsField() {
        return priceLevelsField;
    }

    /**
     * Goes through createQueries so that a subclass can supply different item queries.
     */
    @Override
    protected ObjectQuerySearcher<ItemSummary> constructPropertySearcher() {
        return createQueries().createSearcher();
    }

    /**
     * Creates the query wrapper to be used that loads the inventory items.
     */
    protected ItemSummaryQueries createQueries() {
        return new ItemSummaryQueries();
    }

    /**
     * Retrieves the current profile, or null if no profile exists
     */
    public InventoryProfile getCurrentProfile() {
        // Takes the profile selected in the field first. Otherwise it uses the first of all
        // profiles and selects it in the field, so later calls return it directly. It returns
        // null, and clears the selection, when no profiles exist.
        InventoryProfile currentProfile = null;
        if (profileSearchField != null) {
            currentProfile = (InventoryProfile) profileSearchField.getSelectedObject();
        }

        if (currentProfile == null) {
            List<InventoryProfile> inventoryProfiles = InventoryProfile.getAllProfiles();
            if (inventoryProfiles.size() != 0) {
                currentProfile = inventoryProfiles.get(0);
            }
            if (profileSearchField != null) {
                profileSearchField.setSelectedObject(currentProfile);
            }
        }
        return currentProfile;
    }

    /**
     * Retrieves the selected price level, if any.
     */
    public PriceLevel getSelectedPriceLevel() {
        // Falls back to the first entry of allPriceLevels, which is the last level returned by
        // getAllPriceLevels because that list is reversed. It returns null when there are no
        // levels, and it needs the constructor to have finished so that priceLevelsField is set.
        PriceLevel level = (PriceLevel) priceLevelsField.getSelectedObject();
        if (level == null && allPriceLevels.size() > 0) {
            level = allPriceLevels.get(0);
            priceLevelsField.setSelectedObject(level);
        }
        return level;
    }

    @Override
    public void reaquireSearchOptions() {
        NorvaVexAdminGuiUtils.getInstance().refreshList(allProfiles, InventoryProfile.getAllProfiles());
        // Copied before reversing so the collection returned by getAllPriceLevels is not
        // reordered; for example, levels A, B, C are listed as C, B, A, and C becomes the default.
        List<PriceLevel> priceLevels = new ArrayList<PriceLevel>(PriceLevel.getAllPriceLevels());
        Collections.reverse(priceLevels);

        NorvaVexAdminGuiUtils.getInstance().refreshList(allPriceLevels, priceLevels);
        NorvaVexAdminGuiUtils.getInstance().refreshList(allCategories, InventoryCategory.getAllCategories());
        NorvaVexAdminGuiUtils.getInstance().refreshList(allPrinterGroups, PrinterGroup.getPrinterGroups());
        NorvaVexAdminGuiUtils.getInstance().refreshList(allSizes, InventoryItemSize.getAllSizes());
        // Sections are loaded last because they depend on the current profile.
        reloadInventoryGroups();
    }

    /**
     * Gets the current selected group object
     */
    public InventoryGroup getSelectedGroup() {
        // The selection can be the "Any" string set in reloadInventoryGroups; the instanceof check
        // turns that into null.
        Object selectedGroup = groupSearchField != null ? groupSearchField.getSelectedObject() : null;
        if (selectedGroup instanceof InventoryGroup) {
            return (InventoryGroup) selectedGroup;
        }
        return null;
    }

    /**
     * Reloads the list of groups for the current profile and logged in user and
     * selects the group.
     */
    protected void reloadInventoryGroups() {
        if (groupSearchField == null) {
            return;
        }

        // The user's permission group is also pushed into the searcher's permission filter, so
        // item searches are limited by it as well.
        PermissionGroup permission = GuiApp.getAppComplex().getApplicationSecurity().getUser().getPermissionGroup();
        searcher.getPermissionFilter().setSearchValue(permission);

        // Stays empty when there is no profile, which leaves the section list empty.
        List<InventoryGroup> profileGroups = new ArrayList<InventoryGroup>();
        if (getCurrentProfile() != null) {
            profileGroups = getCurrentProfile().getModifiableProfileGroups(permission);
        }

        // we are using the permissions to search the database for us. Only groups
        // that the user can modify will be returned
        allGroups.clear();
        for (InventoryGroup group : profileGroups) {
            allGroups.add(group);
        }

        // Captured before setListData replaces the list, so the earlier choice can be compared
        // with the new profile afterwards.
        Object selectedGroup = getSelectedGroup();

        groupSearchField.setListData(allGroups);

        // if the selected group belongs to another profile, select the first group
        // of the current profile
        if (getCurrentProfile() != null && (selectedGroup != null && !getCurrentProfile().equals(((InventoryGroup) selectedGroup).getProfile())) && !profileGroups.isEmpty()) {
            groupSearchField.setSelectedObject(profileGroups.get(0));
        } else if (selectedGroup != null && getCurrentProfile() != null && getCurrentProfile().equals(((InventoryGroup) selectedGroup).getProfile())) {
            groupSearchField.setSelectedObject(selectedGroup);
        } else {
            groupSearchField.setSelectedObject("Any");
        }
    }
}
