/*
 * Edits a flat-price combo with a single price text field, ten columns wide, bound to its
 * FLAT_PRICE property. The sub-GUI is always valid.
 */
package norvavex.screens.setup.menu.combosetup;

import javax.swing.JTextField;

import ordermate.database.inventory.combos.InventoryFlatPriceCombo;

/**
 * {@link ComboOptionalPropertyEditor} for editing a {@link InventoryFlatPriceCombo}.
 */
class FlatPriceComboEditor extends ComboOptionalPropertyEditor<InventoryFlatPriceCombo>
{

    protected void setupComponents()
    {

        JTextField flatPrice = setupPriceField(InventoryFlatPriceCombo.Properties.FLAT_PRICE, 10);
        flatPrice.setToolTipText("The flat price of this combo");
        flatPrice.setName("flatPrice");
        add(flatPrice);
    }

    boolean isSubGuiValid()
    {
        return true;
    }
}
