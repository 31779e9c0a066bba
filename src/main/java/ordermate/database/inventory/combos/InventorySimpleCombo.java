package ordermate.database.inventory.combos;

public class InventorySimpleCombo extends InventoryCombo {

    public static class Props extends InventoryCombo.Props {
    }

    public static final Props Properties = new Props();

    public ComboType getType() {
        return ComboType.SIMPLE;
    }
}
