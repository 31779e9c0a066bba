/*
 * Supplies the lists of choices the management UI offers: profiles, price levels, sizes, add
 * groups, portions, categories, printer groups and option groups. Each method delegates to a
 * static loader of its entity class. The class keeps no state, and only the price-level list is
 * copied into a new ArrayList.
 */
package norvavex.screens.setup.menu.menuitemsetup;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.hardware.PrinterGroup;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryCategory;
import ordermate.database.inventory.InventoryItemPortion;
import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;

/**
 * This class provides the data used by the management ui.
 */
public class MenuSetup {
    public MenuSetup() {
    }

    public List<InventoryProfile> getAvailableProfiles() {
        return InventoryProfile.getAllProfiles();
    }

    public List<PriceLevel> getAvailablePriceLevels() {
        // The levels are copied into a new ArrayList, so callers can reorder or change it without
        // touching the collection that getAllPriceLevels returned.
        return new ArrayList<PriceLevel>(PriceLevel.getAllPriceLevels());
    }

    public List<InventoryItemSize> getAvailableSizes() {
        return InventoryItemSize.getAllSizes();
    }

    public List<InventoryAddGroup> getAvailableAddGroups() {
        return InventoryAddGroup.getAllAddGroups();
    }

    public List<InventoryItemPortion> getAvailablePortions() {
        return InventoryItemPortion.getAllPortions();
    }

    public List<InventoryCategory> getAvailableCategories() {
        return InventoryCategory.getAllCategories();
    }

    public List<PrinterGroup> getAvailablePrinterGroups() {
        return PrinterGroup.getPrinterGroups();
    }

    public List<InventoryOptionGroup> getAvailableOptionGroups() {
        return InventoryOptionGroup.getOptionGroups();
    }
}
