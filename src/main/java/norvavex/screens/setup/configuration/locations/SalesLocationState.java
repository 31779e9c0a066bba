/*
 * Provides the table screen for sales locations, where names are edited directly in the table and
 * no separate editor is used. setFilterActive(true) is called each time the object list is
 * requested, before the base class returns it. Every edit is followed by a refresh. A deletion is
 * refused when it would leave no sales location.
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

import ordermate.database.config.location.SalesLocation;
import ordermate.database.users.AllPermissions;

public class SalesLocationState extends AbstractEditableTableState<SalesLocation> {

    public final static String MSG_CANNOT_DELETE_SALES_LOCATION = "You must have at least one Sales Location!";

    public SalesLocationState() {
        super("Sales Locations", AllPermissions.LOCATIONS, "View, add and configure Sales Locations");
    }

    @Override
    protected ObjectEditor<SalesLocation> createObjectEditor() {
        // Returning null means there is no editor panel; the Name column in the table is the only
        // way to edit a location.
        return null;
    }

    @Override
    public String getTypeName() {
        return "Sales Location";
    }

    @Override
    protected TableStateCentralArea<SalesLocation> createCentralArea() {
        final PersistentObjectTable<SalesLocation> table = new PersistentObjectTable<SalesLocation>(getObjectList(),
                new ColumnTableFormat(
                        new EditablePropertyColumnFormat<SalesLocation, String>("Name",  SalesLocation.Properties.LABEL)
                ));
        return table;
    }


    @Override
    protected Class<SalesLocation> getDisplayingType() {
        return SalesLocation.class;
    }

    @Override
    public EventList<SalesLocation> getObjectList() {
        // This is set on every call, before the base list is returned, so the active filter is
        // always applied to the list the table is built from.
        setFilterActive(true);
        return super.getObjectList();
    }

    @Override
    public void gotObjectEdited(SalesLocation editedObject) {
        super.gotObjectEdited(editedObject);
        // The base class handles the edit first, and the screen is then refreshed.
        refresh();
    }

    @Override
    protected boolean isDeleteAllowed(List<SalesLocation> toDelete) {
        List<SalesLocation> currentActiveSalesLocations = SalesLocation.getSalesLocations();
        // This compares counts from getSalesLocations with the number selected. For example, with
        // 2 locations, deleting 2 is refused and deleting 1 passes on to the base class check.
        if (currentActiveSalesLocations.size() <= toDelete.size()) {
            final String title = "Cannot Delete Sales Location";
            Dialogs.showErrorDialog(title, MSG_CANNOT_DELETE_SALES_LOCATION);
            return false;
        } else {
            return super.isDeleteAllowed(toDelete);
        }
    }
}
