/*
 * Provides the table screen for terminal locations, where names are edited directly in the table
 * and no separate editor is used. setFilterActive(true) is called each time the object list is
 * requested, before the base class returns it. Every edit is followed by a refresh. A deletion is
 * refused when it would leave no terminal location.
 */
package norvavex.screens.setup.configuration.locations;

import au.com.ordermate.gui.ObjectEditor;

import ca.odell.glazedlists.EventList;

import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.hardware.TerminalLocation;
import ordermate.database.users.AllPermissions;

public class LocationsState extends AbstractEditableTableState<TerminalLocation> {

    public final static String MSG_CANNOT_DELETE_TERMINAL_LOCATION = "You must have at least one Terminal Location!";

    public LocationsState() {
        super("Terminal Locations", AllPermissions.LOCATIONS, "View, add and configure Terminal Locations.");
    }

    @Override
    protected ObjectEditor<TerminalLocation> createObjectEditor() {
        // Returning null means there is no editor panel; the Name column in the table is the only
        // way to edit a location.
        return null;
    }

    @Override
    public String getTypeName() {
        return "Terminal Location";
    }

    @Override
    protected TableStateCentralArea<TerminalLocation> createCentralArea() {
        final PersistentObjectTable<TerminalLocation> table = new PersistentObjectTable<TerminalLocation>(getObjectList(),
                new ColumnTableFormat(
                        new EditablePropertyColumnFormat<TerminalLocation, String>("Name",  TerminalLocation.Properties.LABEL)
                ));
        return table;
    }


    @Override
    protected Class<TerminalLocation> getDisplayingType() {
        return TerminalLocation.class;
    }

    @Override
    public EventList<TerminalLocation> getObjectList() {
        // This is set on every call, before the base list is returned, so the active filter is
        // always applied to the list the table is built from.
        setFilterActive(true);
        return super.getObjectList();
    }

    @Override
    public void gotObjectEdited(TerminalLocation editedObject) {
        super.gotObjectEdited(editedObject);
        // The base class handles the edit first, and the screen is then refreshed.
        refresh();
    }

    @Override
    protected boolean isDeleteAllowed(List<TerminalLocation> toDelete) {
        List<TerminalLocation> currentActiveTerminalLocations = TerminalLocation.getTerminalLocations();
        // This compares counts, not which rows are selected. For example, with 3 current
        // locations, deleting 3 gives 3 <= 3 and is refused with an error dialog. Deleting 2
        // passes on to the base class check.
        if (currentActiveTerminalLocations.size() <= toDelete.size()) {
            final String title = "Cannot Delete Terminal Location";
            Dialogs.showErrorDialog(title, MSG_CANNOT_DELETE_TERMINAL_LOCATION);
            return false;
        } else {
            return super.isDeleteAllowed(toDelete);
        }
    }
}
