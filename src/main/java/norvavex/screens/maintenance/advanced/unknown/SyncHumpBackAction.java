/*
 * Toolbar action that runs a server-side sync of resolved unknowns inside a progress dialog and
 * reports the outcome in info dialogs. It makes two server calls, needsSync and then performSync,
 * each through HumpBackSync.getInstance using CallMethodOnClassExecutable. A null result means a
 * server error. A false result means either that nothing needs syncing or that the sync partly
 * failed. The optional refresh action runs once the dialog call returns.
 */
package norvavex.screens.maintenance.advanced.unknown;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.integration.humpy.HumpBackSync;
import ordermate.services.misc.CallMethodOnClassExecutable;

public class SyncHumpBackAction extends BasicAction {

    /**
     * May be null, in which case actionPerformed skips the refresh.
     */
    private RefreshAction refresh;

    public SyncHumpBackAction(RefreshAction refreshAction) {

        this.refresh = refreshAction;
        setText("Sync to Cloud");
        setToolTipText("Synchronises resolved mappings with HumpBack");
        setIcon(IconLoader.get("/norvavex/images/resync.png"));
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        Dialogs.showProgressDialog(new AbstractTask() {

            @Override
            protected int getTotalSubTasks() {
                // The two sub-tasks match the two emitProgress calls: one after the needsSync
                // check and one after performSync.
                return 2;
            }

            @Override
            protected void performTask() throws Exception {
                // The raw cast lets the server result be typed as Boolean.
                Executable<Boolean> exec = (Executable) new CallMethodOnClassExecutable(HumpBackSync.class.getCanonicalName(), "getInstance", "needsSync");
                Boolean result = PersistenceManager.getServerConnection().runSync(exec);
                if (null == result) {
                    Dialogs.showInfoDialog("Error", "There was an error on Servermate, cannot synchronise");
                    return;
                }
                // The early returns above and here come before any emitProgress call, so the
                // progress never advances.
                if (Boolean.FALSE.equals(result)) {
                    Dialogs.showInfoDialog("No Sync Required", "There are no resolved, un-synced unknowns");
                    return;
                }
                emitProgress();

                exec = (Executable) new CallMethodOnClassExecutable(HumpBackSync.class.getCanonicalName(), "getInstance", "performSync");
                result = PersistenceManager.getServerConnection().runSync(exec);
                // Progress is emitted before the result is checked, so the second step counts as
                // done even when the sync failed.
                emitProgress();
                if (result == null) {
                    Dialogs.showInfoDialog("Error Syncing","There was an error on Servermate, no syncing has taken place.");
                    return;
                }

                if (Boolean.FALSE.equals(result)) {
                    Dialogs.showInfoDialog("Error Syncing", "There was an error synchronising and some unknowns may not be synced.");
                    return;
                }

                Dialogs.showInfoDialog("Sync Successful", "All resolved unknowns were synchronised.");
            }

            @Override
            public String getName() {
                return "Synchronising...";
            }
        });
        // Runs after every outcome, including errors and the case where nothing needed syncing.
        if (refresh != null) {
            refresh.doRefresh();
        }
    }
}
