/*
 * Swing action that asks the user to confirm, then deletes every row of the report_item_sold table
 * through the persistence delegate inside a progress dialog, and finally shows a completion
 * message.
 */
package norvavex.screens.reports.itemssold.substates.adhocreport;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import norvavex.adminkit.dialogs.Dialogs;

class ClearCacheAction extends BasicAction {
    ClearCacheAction(String name, Icon icon) {
        super(name, icon);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Returns without touching the table when the warning dialog returns false.
        if (!Dialogs.showWarningDialog("Clear the cache?",
                "This action will clear ALL pre-generated report data for the Item Sold Report. Do you wish to continue?"))
            return;
        Dialogs.showProgressDialog(new AbstractTask() {
            protected int getTotalSubTasks() {
                return 0;
            }

            protected void performTask() throws Exception {
                // The statement has no bind parameters, so null is passed for them, and it has no
                // WHERE clause, so it removes all cached rows.
                PersistenceManager.getPersistenceDelegate().executeUpdate("DELETE FROM report_item_sold", null);
            }

            @Override
            public String getName() {
                return "ReportItemSoldCacheClearTask";
            }
        });
        // Shown once showProgressDialog has returned.
        Dialogs.showMessageDialog("Cache cleared!", "All pre-generated report data for this report has been cleared.");
    }
}
