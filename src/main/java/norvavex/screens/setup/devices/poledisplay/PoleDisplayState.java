/*
 * Sets up the pole-display screen as an editable table state. The constructor supplies the title
 * and description. createCentralArea shows the state's object list in a PersistentObjectTable
 * using the shared DeviceTableFormat, and createObjectEditor returns a DeviceEditor typed to
 * PoleDisplay.
 */
package norvavex.screens.setup.devices.poledisplay;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.setup.devices.DeviceEditor;
import norvavex.screens.setup.devices.DeviceTableFormat;

import ordermate.database.hardware.physical.PoleDisplay;

public class PoleDisplayState extends AbstractEditableTableState {

    public PoleDisplayState() {
        super("Pole Displays", null, "View, add and configure pole displays.");
    }

    @Override
    public ObjectEditor createObjectEditor() {
        return new DeviceEditor<PoleDisplay>(true);
    }

    @Override
    public String getTypeName() {
        return "Pole Display";
    }

    @Override
    public TableStateCentralArea createCentralArea() {
        PersistentObjectTable gui = new PersistentObjectTable<PoleDisplay>(getObjectList(), new DeviceTableFormat());
        return gui;
    }

    /**
     * Names the class this screen lists, so it has to match the PoleDisplay typing used by the
     * table and the editor.
     */
    @Override
    public Class getDisplayingType() {
        return PoleDisplay.class;
    }

}
