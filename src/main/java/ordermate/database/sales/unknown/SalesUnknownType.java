package ordermate.database.sales.unknown;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryRemove;
import ordermate.database.inventory.combos.InventoryCombo;

/** What kind of menu entity a third party sold that the POS menu did not know. */
public enum SalesUnknownType {
    ITEM(InventoryItemUnit.class), COMBO(InventoryCombo.class), ADD(InventoryAdd.class), REMOVE(InventoryRemove.class),
    OPTION(InventoryOption.class);

    private final Class<?> posClass;

    SalesUnknownType(Class<?> posClass) {
        this.posClass = posClass;
    }

    /** The POS class an entity of this kind is linked to. */
    public Class<?> getPosClass() { return posClass; }
}
