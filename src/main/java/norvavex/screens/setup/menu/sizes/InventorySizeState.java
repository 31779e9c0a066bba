/*
 * Defines the Sizes setup screen, which needs the INVENTORY_SIZES permission and lists
 * InventoryItemSize objects. The list is a table whose Label, Short Name and Sequence columns can
 * be edited in place. An InventorySizeEditor handles full edits. The constructor sets the title,
 * the permission and the save strategy. createObjectEditor, createCentralArea and
 * getDisplayingType supply the editor, the table area and the listed type to the
 * AbstractEditableTableState base.
 */
package norvavex.screens.setup.menu.sizes;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.inventory.InventoryItemSize;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.PropertyColumnFormat;

public class InventorySizeState extends AbstractEditableTableState
{
    public InventorySizeState()
    {
        super("Sizes", AllPermissions.INVENTORY_SIZES, "Add, modify and remove sizes");
        setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy(1L));
    }

    protected ObjectEditor createObjectEditor()
    {
        AbstractObjectEditor editor = new InventorySizeEditor();
        return editor;
    }

    public String getTypeName()
    {
        return "Sizes";
    }

    protected TableStateCentralArea createCentralArea()
    {
        // Filtering is switched on as part of building the central area, before the table is
        // created.
        setFilterActive(true);
        // The array order sets the columns from left to right: Label, Short Name, then Sequence.
        // Each is wrapped in EditablePropertyColumnFormat so it can be edited in the table.
        ColumnTableFormat tableFormat = new ColumnTableFormat(new PropertyColumnFormat[]{new EditablePropertyColumnFormat(InventoryItemSize.Properties.LABEL),
                                                                                         new EditablePropertyColumnFormat(InventoryItemSize.Properties.SHORT_NAME),
                                                                                         new EditablePropertyColumnFormat(InventoryItemSize.Properties.SEQUENCE)});
        // The table is backed by the state's own getObjectList, so it shows the same sizes the
        // state holds.
        return new PersistentObjectTable<>(getObjectList(), tableFormat);
    }

    protected Class getDisplayingType()
    {
        // InventoryItemSize is the type whose properties the columns and the editor bind to.
        return InventoryItemSize.class;
    }

}
