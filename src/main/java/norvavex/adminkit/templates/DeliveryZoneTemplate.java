/*
 * Defines delivery zones for the admin kit, shown by their LABEL and picked with the default
 * selector panel.
 */
package norvavex.adminkit.templates;

import java.util.List;

import norvavex.adminkit.DefaultObjectSelectorPanel;
import norvavex.adminkit.ObjectTemplate;

import ordermate.database.delivery.DeliveryZone;

public class DeliveryZoneTemplate extends ObjectTemplate {

    public DeliveryZoneTemplate() {
        super("Delivery Zone", DeliveryZone.class);

        setObjectTextProp(DeliveryZone.Properties.LABEL);
        setSelectPanelClass(DefaultObjectSelectorPanel.class);
    }

    /**
     * The selectable zones are whatever DeliveryZone.findAll() returns.
     */
    public List getObjectList() {
        return DeliveryZone.findAll();
    }
}
