package ordermate.database.inventory.combos;

public class InventoryBuyXGetYFreeCombo extends InventoryCombo {

    public static class Props extends InventoryCombo.Props {
    }

    public static final Props Properties = new Props();

    public ComboType getType() {
        return ComboType.X_GET_Y_FREE;
    }
}
