/*
 * Builds the coupon detail panel as seven labelled rows, one per SalesCoupon property, each bound
 * through setupLabel.
 */
package norvavex.screens.setup.menu.coupon.admin;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.gui.FieldPanelBuilder;

class SalesCouponEditor extends AbstractObjectEditor<SalesCoupon>
{
    SalesCouponEditor()
    {
        // The rows are built in the constructor, so each editor has its panel ready before it is
        // shown.
        setupComponents();
    }
    
    private void setupComponents()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder(5);
        
        builder.addRow("Coupon", setupLabel(SalesCoupon.Properties.INVENTORY_COUPON));
        builder.addRow("Unique ID", setupLabel(SalesCoupon.Properties.UNIQUE_ID));
        builder.addRow("Active/Deleted", setupLabel(SalesCoupon.Properties.SYSTEM_STATE));
        builder.addRow("Activated", setupLabel(SalesCoupon.Properties.ACTIVATED));
        builder.addRow("Created", setupLabel(SalesCoupon.Properties.CREATED));
        builder.addRow("Customer", setupLabel(SalesCoupon.Properties.CUSTOMER));
        builder.addRow("Uses", setupLabel(SalesCoupon.Properties.NUM_USES));
        
        add(builder.getPanel());
    }
}
