/*
 * Builds the loyalty editor form for a price level: two number spinners for the earn and redeem
 * factors and a check box for forcing the factors. Each component is bound to its PriceLevel
 * property through the superclass setup helpers. They are then laid out as labelled rows with help
 * text in a single panel that is added to this editor.
 */
package norvavex.screens.setup.menu.pricelevels;

import javax.swing.JCheckBox;
import javax.swing.JSpinner;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.inventory.PriceLevel;
import ordermate.gui.FieldPanelBuilder;

public class PriceLevelLoyaltyEditor extends AbstractObjectEditor<PriceLevel> {

    private JSpinner earnSpinner;
    private JSpinner redeemSpinner;
    private JCheckBox forceLoyaltyFactorCheckBox;

    public PriceLevelLoyaltyEditor() {
        // The components are built once in the constructor, so all three fields exist before the
        // editor is used.
        setupComponents();
    }

    private void setupComponents() {

        earnSpinner =
                setupNumberSpinner(PriceLevel.Properties.LOYALTY_EARN_FACTOR,
                        0.5, 0.0, Double.MAX_VALUE,
                        1.0,
                        null, 14);

        earnSpinner.setName("earnSpinner");


        redeemSpinner =
                setupNumberSpinner(PriceLevel.Properties.LOYALTY_REDEEM_FACTOR,
                        0.5, 0.0, Double.MAX_VALUE,
                        10.0,
                        null, 14);

        redeemSpinner.setName("redeemSpinner");

        forceLoyaltyFactorCheckBox =
                setupCheckBox(PriceLevel.Properties.FORCE_LOYALTY_FACTOR);

        FieldPanelBuilder builder = new FieldPanelBuilder();

        builder.addRow("Loyalty Earnt Factor", earnSpinner, "Set the factor of loyalty points earnt per dollar speant.");

        builder.addRow("Loyalty Redeemed Factor", redeemSpinner, "Set the factor of loyalty points requried for purchase per dollar cost.");

        builder.addRow("Force Loyalty Factor", forceLoyaltyFactorCheckBox, "If checked, enforces the Loyalty Factors across all items bought from within the price level");

        // Only the built panel is added, so the three rows make up the whole editor.
        add(builder.getPanel());

    }

}
