/*
 * Runs the delivery-zone configuration tab: a table of zones whose name, policy and delivery fee
 * can all be edited in place, plus a form for a single zone. No permission is passed to the
 * inherited state.
 */
package norvavex.screens.setup.configuration.deliveryzones;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.GlazedLists;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.delivery.DeliveryZone;
import ordermate.database.delivery.Policy;
import ordermate.gui.FieldPanelBuilder;
import ordermate.reports.table.ColumnFormat;

public class ConfigureZonesState extends AbstractEditableTableState<DeliveryZone>
{

    public ConfigureZonesState()
    {
        super("Configure Zones", null, "Create zones and assign their delivery policy");
    }

    protected ObjectEditor<DeliveryZone> createObjectEditor()
    {
        return new AbstractObjectEditor<DeliveryZone>()
        {

            // The form covers only the name and the policy, so delivery fees are changed in the
            // table's editable column. The policy choices are every Policy constant, in
            // declaration order.
            protected void init()
            {
                FieldPanelBuilder builder = new FieldPanelBuilder();
                builder.addRow("Zone Name", setupTextField(DeliveryZone.Properties.LABEL, 20));
                builder.addRow("Policy", setupComboBox(DeliveryZone.Properties.POLICY, GlazedLists.eventListOf(Policy.values())));
                add(builder.getPanel());
            }


        };
    }

    public String getTypeName()
    {
        return "Delivery Zones";
    }



    protected TableStateCentralArea<DeliveryZone> createCentralArea()
    {
        // All three columns use EditablePropertyColumnFormat, so each cell can be edited in the
        // table as well as through the form.
        PersistentObjectTable<DeliveryZone> table = new PersistentObjectTable<DeliveryZone>(getObjectList(), new ColumnTableFormat(new ColumnFormat[] {
                new EditablePropertyColumnFormat("Zone Name", DeliveryZone.Properties.LABEL),
                new EditablePropertyColumnFormat("Policy", DeliveryZone.Properties.POLICY),
                new EditablePropertyColumnFormat("Delivery Fee", DeliveryZone.Properties.DELIVERY_FEE)
        }));

        return table;
    }

    protected Class<DeliveryZone> getDisplayingType()
    {
        return DeliveryZone.class;
    }
}
