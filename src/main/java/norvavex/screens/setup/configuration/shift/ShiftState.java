/*
 * Sets up the editable table screen for ConfigShift records, registered under the EDIT_SHIFTS
 * permission and saved through the factory's deferred save strategy. The table shows label and
 * sequence as editable columns over the state's object list. Each new row gets a sequence one past
 * the current highest, or 0 when no shifts exist.
 */
package norvavex.screens.setup.configuration.shift;

import au.com.ordermate.glazedlists.PropertyComparator;
import au.com.ordermate.gui.ObjectEditor;

import java.util.Collections;
import java.util.List;

import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.misc.ConfigShift;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;

public class ShiftState extends AbstractEditableTableState<ConfigShift> {
    public ShiftState() {
        super("Shifts", AllPermissions.EDIT_SHIFTS, "Add, Edit and Remove shifts.");

        setSaveStrategy(SaveStrategyFactory.getDeferredSaveStrategy(this));
    }

    @Override
    protected ConfigShift createNewObject() {
        // The new shift starts from the base class default, and only its sequence is set here.
        ConfigShift defaultShift = super.createNewObject();
        List<ConfigShift> shifts = getObjectList();

        if (!shifts.isEmpty()) {
            // Sorting reorders the state's own list in place by SEQUENCE, so the last element
            // holds the largest sequence. For sequences 0, 2 and 5, the new shift gets 6.
            Collections.sort(shifts, new PropertyComparator(ConfigShift.Properties.SEQUENCE));
            int lastShiftSequence = shifts.get(shifts.size() - 1).getSequence().intValue();
            int newSequence = lastShiftSequence + 1;
            defaultShift.setSequence(newSequence);
        } else {
            // An empty list starts the numbering at 0.
            defaultShift.setSequence(0);
        }

        return defaultShift;
    }

    @Override
    protected ObjectEditor<ConfigShift> createObjectEditor() {
        return null;
    }

    @Override
    public String getTypeName() {
        return "Shift";
    }

    @Override
    protected TableStateCentralArea<ConfigShift> createCentralArea() {
        // Both columns are editable in place, so a shift's sequence can be changed directly in the
        // table after it is created.
        ColumnTableFormat columnFormat = new ColumnTableFormat(new ColumnFormat[] { new EditablePropertyColumnFormat(ConfigShift.Properties.LABEL),

                new EditablePropertyColumnFormat(ConfigShift.Properties.SEQUENCE) });

        PersistentObjectTable<ConfigShift> tables = new PersistentObjectTable<ConfigShift>(getObjectList(), columnFormat);

        // The system state filter is switched on as part of building the table, before the table
        // is returned.
        getSearchFactory().setSystemStateFilterActive(true);
        return tables;
    }

    @Override
    public void gotObjectDeleted(ConfigShift deletedObject) {
        super.gotObjectDeleted(deletedObject);
    }

    @Override
    protected Class<ConfigShift> getDisplayingType() {
        return ConfigShift.class;
    }

}
