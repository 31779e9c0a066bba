package norvavex.components.search;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.Action;
import javax.swing.JComponent;

import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.searchers.reports.ItemSearcher;
import ordermate.gui.FieldPanelBuilder;

/**
 * A property search over sold menu items, with the menu item search fields (profile, menu
 * section, category, size) bound to an ItemSearcher's filters.
 */
public class ItemPropertySearch<T extends PersistentObjectI> extends ObjectPropertySearch<T> {

    public ItemPropertySearch(Class<T> objClassToSearch, EventList<T> eventObjectList) {
        super(objClassToSearch, eventObjectList);
    }

    public ItemPropertySearch(Class<T> objClassToSearch, ObjectQuerySearcher<T> searcher, EventList<T> eventObjectList) {
        super(objClassToSearch, searcher, eventObjectList);
    }

    /**
     * Adds the menu section and category fields of the combos sold search to the search bar.
     */
    public void comboSoldSearchSetup(ItemSearcher<?> searcher, Action refresh) {
        addSearchField(createSectionField(searcher, refresh));
        addSearchField(createCategoryField(searcher, refresh));
    }

    /**
     * Builds the items sold fields (profile, menu section, category, size).
     *
     * @return the panel holding them, to be placed among the additional search fields
     */
    public JComponent itemSoldSearchSetup(ItemSearcher<?> searcher, Action refresh) {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Profile", new ComboSearchField("Profile", searcher.getProfileFilter(), true, refresh,
                GlazedLists.eventList(InventoryProfile.getAllProfiles())).getGuiComponent());
        builder.addRow("Menu Section", createSectionField(searcher, refresh).getGuiComponent());
        builder.addRow("Category", createCategoryField(searcher, refresh).getGuiComponent());
        builder.addRow("Size", new MultiSelectComboSearchField("Size", refresh, GlazedLists.eventList(InventoryItemSize.getAllSizes()),
                null, searcher.getSizeFilter(), new JCheckBoxCellRenderer()).getGuiComponent());
        return builder.getPanel();
    }

    private MultiSelectComboSearchField createSectionField(ItemSearcher<?> searcher, Action refresh) {
        EventList<InventoryGroup> sections = GlazedLists.eventList(PersistenceManager.getObjectList(InventoryGroup.class,
                Query.select(InventoryGroup.class).active(InventoryGroup.class).toString()));
        return new MultiSelectComboSearchField("Menu Section", refresh, sections, null, searcher.getGroupFilter(), new JCheckBoxCellRenderer());
    }

    private MultiSelectComboSearchField createCategoryField(ItemSearcher<?> searcher, Action refresh) {
        EventList<InventoryCategory> categories = GlazedLists.eventList(InventoryCategory.getAllCategories());
        return new MultiSelectComboSearchField("Category", refresh, categories, null, searcher.getCategoryFilter(), new JCheckBoxCellRenderer());
    }
}
