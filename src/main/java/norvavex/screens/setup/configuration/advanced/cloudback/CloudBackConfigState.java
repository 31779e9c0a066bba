/*
 * Shows every stored CloudBackConfig as a row of a persistent table. Label and server type are
 * display columns, the enabled flag is edited through CloudBackEnabledEditor, and the web service
 * settings open in a popup editor. Rows cannot be created or deleted here. The constructor
 * registers two extra actions, bookings setup and menu setup, on the state.
 */
package norvavex.screens.setup.configuration.advanced.cloudback;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PopupEditablePropertyColumnFormat;
import norvavex.screens.setup.configuration.webservice.WebserviceConfigSetupEditor;

import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CloudBackConfigState extends AbstractEditableTableState<CloudBackConfig> {

    /**
     * Actions are registered in the constructor, in this order, so they are in place before the
     * central area is built.
     */
    public CloudBackConfigState() {
        addAction(new CloudBookingsAction());
        addAction(new CloudMenuAction());
    }

    @Override
    protected ObjectEditor<CloudBackConfig> createObjectEditor() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "Cloud Server Connections";
    }

    @Override
    protected TableStateCentralArea<CloudBackConfig> createCentralArea() {
        // The array order is the column order in the table; the web config column also receives
        // this state along with its popup editor.
        ColumnFormat[] formats = {
                new PropertyColumnFormat(CloudBackConfig.Properties.LABEL),
                new PropertyColumnFormat(CloudBackConfig.Properties.CLOUD_SERVER_TYPE),
                new CloudBackEnabledEditor(CloudBackConfig.Properties.ENABLED),
                new PopupEditablePropertyColumnFormat(CloudBackConfig.Properties.WEB_CONFIG,
                        new WebserviceConfigSetupEditor(), this)
        };
        ColumnTableFormat columnTableFormat = new ColumnTableFormat(formats);
        // The table is built over the state's own object list, so column edits act on those same
        // CloudBackConfig records.
        PersistentObjectTable<CloudBackConfig> table = new PersistentObjectTable<>(getObjectList(), columnTableFormat);
        return table;
    }

    @Override
    protected Class<CloudBackConfig> getDisplayingType() {
        return CloudBackConfig.class;
    }

    /**
     * Returning false keeps the set of connection rows fixed to the records already stored.
     */
    @Override
    public boolean canCreateOrDelete() {
        return false;
    }
}
