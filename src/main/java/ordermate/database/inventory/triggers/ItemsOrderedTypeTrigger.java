package ordermate.database.inventory.triggers;

import au.com.ordermate.persistence.PropertiedObject.Property;
import java.util.ArrayList;
import java.util.List;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.LinkTable;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;

public class ItemsOrderedTypeTrigger extends AbstractTrigger {

    public static class Props extends AbstractTrigger.Props {
        public Property<ItemOrderTriggerActivationType> ACTIVATION_TYPE;
        public Property<Boolean> INCLUDE_SAVED_ITEMS;
        public Property<Boolean> ONLY_SAVED_NOT_PRINTED;
    }

    public static final Props Properties = new Props();

    private ItemOrderTriggerActivationType activationType;
    private boolean includeSavedItems;
    private boolean onlySavedNotPrinted;

    public ItemOrderTriggerActivationType getActivationType() {
        return activationType;
    }

    public void setActivationType(ItemOrderTriggerActivationType activationType) {
        this.activationType = activationType;
        markChanged();
    }

    public boolean isIncludeSavedItems() {
        return includeSavedItems;
    }

    public void setIncludeSavedItems(boolean includeSavedItems) {
        this.includeSavedItems = includeSavedItems;
        markChanged();
    }

    public boolean isOnlySavedNotPrinted() {
        return onlySavedNotPrinted;
    }

    public void setOnlySavedNotPrinted(boolean onlySavedNotPrinted) {
        this.onlySavedNotPrinted = onlySavedNotPrinted;
        markChanged();
    }

    public static final Types TYPE = Types.ITEMS_ORDERED_TYPE;

    /** Whether any or all of the chosen items must be on the account. */
    public enum ItemOrderTriggerActivationType {
        ANY_ITEMS("Any items"),
        ALL_ITEMS("All items");

        private final String label;

        ItemOrderTriggerActivationType(String label) {
            this.label = label;
        }

        public String toString() {
            return label;
        }
    }

    private static final LinkTable<InventoryItemUnit> UNIT_LINKS = new LinkTable<>(InventoryItemUnit.class,
            "inventory_trigger_item_unit_link", "FK_inventory_trigger", "FK_inventory_item_unit");
    private static final LinkTable<InventoryGroup> GROUP_LINKS = new LinkTable<>(InventoryGroup.class,
            "inventory_trigger_group_link", "FK_inventory_trigger", "FK_inventory_group");

    private List<InventoryItemUnit> itemUnits;
    private List<InventoryGroup> groups;

    public ItemsOrderedTypeTrigger() {
        activationType = ItemOrderTriggerActivationType.ANY_ITEMS;
    }

    public Types getDiscriminatorType() {
        return TYPE;
    }

    public List<InventoryItemUnit> getItemUnits() {
        if (itemUnits == null) {
            itemUnits = UNIT_LINKS.load(this);
        }
        return itemUnits;
    }

    public void setItemUnits(List<InventoryItemUnit> units) {
        itemUnits = new ArrayList<>(units);
        markChanged();
    }

    public List<InventoryGroup> getGroups() {
        if (groups == null) {
            groups = GROUP_LINKS.load(this);
        }
        return groups;
    }

    public void setGroups(List<InventoryGroup> groups) {
        this.groups = new ArrayList<>(groups);
        markChanged();
    }

    /** The ordered items are on the point of sale's open account, which the back office does not see. */
    protected boolean isConditionMet(TriggerActivationContext context) {
        return false;
    }

    public void save() {
        super.save();
        if (itemUnits != null) {
            UNIT_LINKS.save(this, itemUnits);
        }
        if (groups != null) {
            GROUP_LINKS.save(this, groups);
        }
    }
}
