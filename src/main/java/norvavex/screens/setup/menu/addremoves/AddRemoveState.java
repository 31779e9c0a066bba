package norvavex.screens.setup.menu.addremoves;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.inventory.InventoryRemove;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.PropertyColumnFormat;

/**
 * Every menu item's removes (minuses) in one table, so their names, prices, colours and online
 * availability can be edited across items. Removes are created on their menu item.
 */
public class AddRemoveState extends AbstractEditableTableState<InventoryRemove> {

    public AddRemoveState() {
        super("Advanced Add/Removes", AllPermissions.INVENTORY_SIZES, "Edit the removes of all menu items");
    }

    @Override
    protected NorvaVexObjectSearch<InventoryRemove> createSearchPanelFactory() {
        ObjectPropertySearch<InventoryRemove> search = new ObjectPropertySearch<InventoryRemove>(InventoryRemove.class);
        search.addFilterSystemState(SystemState.ACTIVE_STATE);
        search.setSystemStateFilterActive(true);
        return search;
    }

    @Override
    protected TableStateCentralArea<InventoryRemove> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat();
        format.addColumn(new PropertyColumnFormat(InventoryRemove.Properties.ITEM));
        format.addColumn(new EditablePropertyColumnFormat(InventoryRemove.Properties.LABEL));
        format.addColumn(new EditablePropertyColumnFormat(InventoryRemove.Properties.PRICE));
        format.addColumn(new EditablePropertyColumnFormat(InventoryRemove.Properties.FOREGROUND_COLOR));
        format.addColumn(new EditablePropertyColumnFormat(InventoryRemove.Properties.BACKGROUND_COLOR));
        format.addColumn(new EditablePropertyColumnFormat(InventoryRemove.Properties.AVAILABLE_ONLINE));
        return new PersistentObjectTable<InventoryRemove>(getObjectList(), format);
    }

    @Override
    protected Class<InventoryRemove> getDisplayingType() {
        return InventoryRemove.class;
    }

    @Override
    protected ObjectEditor<InventoryRemove> createObjectEditor() {
        // edited in the table
        return null;
    }

    @Override
    public String getTypeName() {
        return "Remove";
    }

    @Override
    protected boolean canCreateOrDelete() {
        return false;
    }
}
