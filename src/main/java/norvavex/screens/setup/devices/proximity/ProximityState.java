/*
 * Sets up the proximity-reader screen the same way as the other device tables. The constructor
 * gives the title and description, and createCentralArea wraps the state's object list in a
 * PersistentObjectTable using DeviceTableFormat. createObjectEditor returns a DeviceEditor typed
 * to ProximityReader.
 */
package norvavex.screens.setup.devices.proximity;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.setup.devices.DeviceEditor;
import norvavex.screens.setup.devices.DeviceTableFormat;

import ordermate.database.hardware.physical.ProximityReader;

public class ProximityState extends AbstractEditableTableState {

    public ProximityState() {
        super("Proximity Readers", null, "View, add and configure proximity readers.");
    }

    @Override
    public ObjectEditor createObjectEditor() {
        return new DeviceEditor<ProximityReader>(true);
    }

    @Override
    public String getTypeName() {
        return "Proximity Reader";
    }

    @Override
    public TableStateCentralArea createCentralArea() {
        PersistentObjectTable gui = new PersistentObjectTable<ProximityReader>(getObjectList(), new DeviceTableFormat());
        return gui;
    }

    /**
     * Names the class this screen lists, so it has to match the ProximityReader typing of the
     * table and the editor.
     */
    @Override
    public Class getDisplayingType() {
        return ProximityReader.class;
    }

}
