// Stand-in for the POS server's menu sync task with the cloud menu service ("HumpBack"): only the
// list of menu classes it syncs is given here.
package ordermate.integration.humpy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryRemove;
import ordermate.database.inventory.combos.InventoryCombo;

public class HumpBackMenuSyncTask {

    public static final List<Class<?>> inventoryClasses = Collections.unmodifiableList(Arrays.<Class<?>>asList(
            InventoryGroup.class, InventoryItem.class, InventoryItemUnit.class, InventoryOptionGroup.class,
            InventoryOption.class, InventoryAddGroup.class, InventoryAdd.class, InventoryRemove.class,
            InventoryCombo.class));
}
