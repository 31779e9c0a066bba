/*
 * Sets up the CCTV camera table screen. It supplies a CameraEditor and builds a table from the
 * shared device columns, with IP address and TCP port appended and the monitored terminal placed
 * first. Searches are limited to active cameras, and the edit header text tells the user that a
 * camera is either serial or TCP/IP.
 */
package norvavex.screens.setup.devices.camera;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PropertiedObject;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.setup.devices.DeviceTableFormat;

import ordermate.database.hardware.physical.Camera;
import ordermate.database.hardware.physical.Device;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class CameraState extends AbstractEditableTableState<Camera> {

    public CameraState() {
        super("CCTV Cameras", null, "View, add and configure CCTV cameras.");
    }

    @Override
    public ObjectEditor<Camera> createObjectEditor() {
        return new CameraEditor();
    }

    protected String getEditHeaderText() {
        return "You can use this screen to edit a "
                + this.getTypeName()
                + ". Cameras can either be serial or "
                + "TCP/IP, leave the undesired fields blank.  To save your changes click 'Ok' to "
                + "forget them click 'Cancel'.";
    }

    @Override
    public String getTypeName() {
        return "Camera";
    }

    @Override
    public TableStateCentralArea<Camera> createCentralArea() {
        DeviceTableFormat format = new DeviceTableFormat();
        format.addColumn(new PropertyColumnFormat(
                "IP Address", Camera.Properties.IP_ADDRESS));
        format.addColumn(new PropertyColumnFormat("TCP Port",
                Camera.Properties.TCP_PORT));

        // prependColumn puts this column ahead of the device columns; a camera with no terminal
        // resolves to null instead of calling getLabel on a null terminal.
        format.prependColumn(new AbstractColumnFormat("Monitored Terminal",
                String.class) {

            @Override
            public Object resolveColumnValue(Object baseObject) {
                Camera camera = (Camera) baseObject;
                if (camera.getTerminal() != null) {
                    return camera.getTerminal().getLabel();
                }
                return null;
            }
        });

        // Port speed, flow control and port type are handed to the table as the properties to
        // hide.
        PropertiedObject.Property[] propsToHide = {
            Device.Properties.PORT_SPEED,
            Device.Properties.FLOW_CONTROL,
            Device.Properties.PORT_TYPE};

        PersistentObjectTable<Camera> gui = new PersistentObjectTable<Camera>(
                this.getObjectList(), format, propsToHide);
        return gui;
    }

    @Override
    public Class<Camera> getDisplayingType() {
        return Camera.class;
    }

    @Override
    public NorvaVexObjectSearch<Camera> createSearchPanelFactory() {
        return new ObjectPropertySearch<Camera>(Camera.class) {

            @Override
            protected ObjectQuerySearcher<Camera> getPropertySearcher() {
                // The cast assumes the base ObjectPropertySearch returns a
                // DefaultPropertySearcher. Replacing its base query with an active-only select on
                // Camera keeps inactive cameras out of the search results.
                DefaultPropertySearcher<Camera> searcher = (DefaultPropertySearcher<Camera>) super.getPropertySearcher();
                searcher.setBaseQuery(Query.select(Camera.class).active(Camera.class));
                return searcher;
            }
        };
    }
}
