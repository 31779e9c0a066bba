/*
 * Table screen that lists backup configurations with their enabled flag, last success, last error
 * and last result, and edits the selected row in ConfigBackupEditor. Rows cannot be created or
 * deleted from this screen. init adds a Run Backup action that depends on the selection and opens
 * BackupRunnerUI for the chosen configuration.
 */
package norvavex.screens.setup.configuration.advanced.backup;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;

import java.awt.event.ActionEvent;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.ConfigBackup;
import ordermate.reports.table.PropertyColumnFormat;

public class ConfigBackupState extends AbstractEditableTableState<ConfigBackup> {

    @Override
    protected void init() {
        // Returns early once initCalled is set, so a repeat call does not register a second Run
        // Backup action.
        if (initCalled) {
            return;
        }
        super.init();
        addSelectionDependentAction(new RunBackupAction());
    }

    @Override
    protected ObjectEditor<ConfigBackup> createObjectEditor() {
        return new ConfigBackupEditor();
    }

    @Override
    public String getTypeName() {
        return "Backup Configuration";
    }

    @Override
    protected boolean canCreateOrDelete() {
        return false;
    }

    @Override
    protected TableStateCentralArea<ConfigBackup> createCentralArea() {
        ColumnTableFormat format = new ColumnTableFormat();
        format.addColumn(new PropertyColumnFormat(ConfigBackup.Properties.ENABLED));
        format.addColumn(new PropertyColumnFormat(ConfigBackup.Properties.LAST_SUCCESS));
        format.addColumn(new PropertyColumnFormat(ConfigBackup.Properties.LAST_ERROR));
        format.addColumn(new PropertyColumnFormat(ConfigBackup.Properties.LAST_RESULT));

        // The table shows the state's object list using the four property columns defined above.
        PersistentObjectTable<ConfigBackup> table = new PersistentObjectTable(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<ConfigBackup> getDisplayingType() {
        return ConfigBackup.class;
    }

    class RunBackupAction extends BasicAction {

        RunBackupAction() {
            super("Run Backup");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The runner keeps this selected configuration and sends it with every request it
            // makes for the life of the dialog.
            BackupRunnerUI backupUI = new BackupRunnerUI(getCentralArea().getSelectedObject());
            backupUI.start();
        }
    }

}
