/*
 * Shows the failover master/slave settings as a table that only GOD_ONLY users can open, and rows
 * can be neither created nor deleted here. The terminal and slave columns are display-only. Master
 * host, master port and sequence are edited directly in the cells, which is why no object editor
 * is supplied.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.gui.ObjectEditor;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.failover.FailoverSetup;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class FailoverSetupState extends AbstractEditableTableState<FailoverSetup> {

    public FailoverSetupState() {
        super("Failover", AllPermissions.GOD_ONLY, "Set up the failover Master/Slave settings.");
    }

    @Override
    protected boolean canCreateOrDelete() {
        // Returning false keeps the set of rows fixed, so only the three editable columns of
        // existing setups can change.
        return false;
    }

    @Override
    protected ObjectEditor<FailoverSetup> createObjectEditor() {
        return null; //actually edited by table
    }

    @Override
    public String getTypeName() {
        return "Failover Setup";
    }

    @Override
    protected TableStateCentralArea<FailoverSetup> createCentralArea() {
        // The array order is the column order: terminal and slave first as read-only, then the
        // three editable master settings.
        ColumnTableFormat format = new ColumnTableFormat(
                new ColumnFormat[]{
                    new PropertyColumnFormat(FailoverSetup.Properties.TERMINAL),
                    new PropertyColumnFormat(FailoverSetup.Properties.SLAVE),
                    new EditablePropertyColumnFormat(FailoverSetup.Properties.MASTER_HOST),
                    new EditablePropertyColumnFormat(FailoverSetup.Properties.MASTER_PORT),
                    new EditablePropertyColumnFormat(FailoverSetup.Properties.SEQUENCE)
                });

        // The table wraps the state's own object list, so cell edits act on the same FailoverSetup
        // objects the state holds.
        final PersistentObjectTable<FailoverSetup> table = new PersistentObjectTable<FailoverSetup>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<FailoverSetup> getDisplayingType() {
        return FailoverSetup.class;
    }
}
