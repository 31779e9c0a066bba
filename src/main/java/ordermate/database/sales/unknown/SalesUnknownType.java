package ordermate.database.sales.unknown;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryRemove;
import ordermate.database.inventory.combos.InventoryCombo;

/** What kind of menu entity a third party sold that the POS menu did not know. */
public enum SalesUnknownType {
    ITEM("Item", InventoryItemUnit.class), COMBO("Combo", InventoryCombo.class), ADD("Add", InventoryAdd.class),
    REMOVE("Remove", InventoryRemove.class), OPTION("Option", InventoryOption.class);

    private final String label;
    private final Class<?> posClass;

    SalesUnknownType(String label, Class<?> posClass) {
        this.label = label;
        this.posClass = posClass;
    }

    public String getLabel() { return label; }

    /** The POS class an entity of this kind is linked to. */
    public Class<?> getPosClass() { return posClass; }
}
