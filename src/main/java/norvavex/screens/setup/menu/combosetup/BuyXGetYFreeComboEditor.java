package norvavex.screens.setup.menu.combosetup;

import javax.swing.JLabel;

import ordermate.database.inventory.combos.InventoryBuyXGetYFreeCombo;

/**
 * {@link ComboOptionalPropertyEditor} for a {@link InventoryBuyXGetYFreeCombo}: the strategy
 * comes from the combo type and its groups, so there is nothing more to edit.
 */
class BuyXGetYFreeComboEditor extends ComboOptionalPropertyEditor<InventoryBuyXGetYFreeCombo> {

    protected void setupComponents() {
        JLabel strategy = new JLabel("Buy X Get Y Free");
        strategy.setName("comboStrategy");
        add(strategy);
    }

    boolean isSubGuiValid() {
        return true;
    }
}
