/*
 * Editor panel for a UnitPriceLevel that keeps a typed handle on the generated price field.
 */
package norvavex.screens.setup.menu.prices;

import javax.swing.JCheckBox;

import norvavex.adminkit.DefaultObjectEditorPanel;
import norvavex.adminkit.fieldpanels.PriceFieldPanel;

import ordermate.database.inventory.UnitPriceLevel;

public class UnitPriceLevelEditor extends DefaultObjectEditorPanel {

    protected JCheckBox customTaxCheckBox;
    protected PriceFieldPanel pricePanel;
    
    public void initComponents() {
        super.initComponents();
        // Called after super.initComponents so the field panels exist; the cast requires the price
        // property to be built as a PriceFieldPanel.
        pricePanel = (PriceFieldPanel) getFieldPanel(UnitPriceLevel.Properties.PRICE);
    }
}
