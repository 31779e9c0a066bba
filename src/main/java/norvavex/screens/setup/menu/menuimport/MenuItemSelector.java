/*
 * Dialog for picking inventory items for export. A search panel lists inventory items filtered by
 * label. start copies the panel's selection into a list that getSelectedInventoryItems returns.
 * refreshComponentsWithData empties that list and the panel's selection before the dialog is
 * reused.
 */
package norvavex.screens.setup.menu.menuimport;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.sql.queries.SelectQuery;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norvavex.adminkit.dialogs.AdminDialog;
import norvavex.adminkit.search.SearchPanelList;

import ordermate.database.inventory.InventoryItem;

public class MenuItemSelector extends AdminDialog {

    private InventoryItemSearchPanelList mainPanel;
    private List<InventoryItem> selectedInventoryItems = new ArrayList<InventoryItem>();

    public MenuItemSelector(Frame owner) {
        super(owner, "Please select the menu items you like to export...", true);

        initializeComponents();
    }

    private void initializeComponents() {
        mainPanel = new InventoryItemSearchPanelList();
        super.setMainComponent(mainPanel);

        setMinimumSize(new Dimension(300, 400));
        pack();
    }

    @Override
    public boolean start() {
        // The panel's current selection is copied whichever result the dialog returns.
        boolean result = super.start();
        if (result) {
            selectedInventoryItems = mainPanel.getSelectedObjects();
        } else {
            selectedInventoryItems = mainPanel.getSelectedObjects();
        }
        return result;
    }

    public List<InventoryItem> getSelectedInventoryItems() {
        return selectedInventoryItems;
    }

    /**
     * Both null checks let this run before the components are built; it empties the stored list
     * and the panel selection.
     */
    public void refreshComponentsWithData() {
        if (selectedInventoryItems != null) {
            selectedInventoryItems.clear();
        }
        if(mainPanel != null) {
            mainPanel.clearSelection();
        }
    }

    /**
     * Search panel bound to InventoryItem: the query reads the inventory_item table, the filter
     * offers only the label property, and a picked row's id is loaded back as an entity.
     */
    private class InventoryItemSearchPanelList extends SearchPanelList<InventoryItem> {

        private PropertiedObject.Property[] searchFields = new PropertiedObject.Property[]{InventoryItem.Properties.LABEL};

        @Override
        public InventoryItem getSelectedObject(Long id) {
            // Loads the full item by primary key when a row is picked.
            return PersistenceManager.getByID(id, getSearchClass());
        }

        @Override
        public Class<InventoryItem> getSearchClass() {
            return InventoryItem.class;
        }

        @Override
        protected SelectQuery createQuery() {
            String[] fields = {"inventory_item"};
            SelectQuery query = new SelectQuery(fields);
            return query;
        }

        @Override
        public List<PropertiedObject.Property> getAllPropertiesForSearchFilter() {
            return Arrays.asList(searchFields);
        }
    }
}
