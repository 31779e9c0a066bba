package ordermate.database.inventory;

import java.util.Vector;

/** Menu profiles for choosers that take a {@link Vector}. */
public class InventoryProfileHelper {

    private static final InventoryProfileHelper INSTANCE = new InventoryProfileHelper();

    public static InventoryProfileHelper getInstance() {
        return INSTANCE;
    }

    public Vector<InventoryProfile> getAllProfiles() {
        return new Vector<>(InventoryProfile.getAllProfiles());
    }
}
