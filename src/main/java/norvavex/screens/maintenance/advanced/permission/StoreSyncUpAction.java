/*
 * Button action labelled "Sync Up" that runs a server-side call through a progress dialog, then
 * refreshes the owning screen. The call names a store sync manager class and its methods by
 * string, so the client needs no compile-time link to that class.
 */
package norvavex.screens.maintenance.advanced.permission;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.services.misc.CallMethodOnClassExecutable;

public class StoreSyncUpAction extends BasicAction {
		/**
		 * May be null, in which case actionPerformed skips the refresh.
		 */
		private RefreshAction refresh;

		public StoreSyncUpAction(RefreshAction refreshAction) {
			this.refresh = refreshAction;

			setText("Sync Up");
			setToolTipText("Synchronises store updates up to Redback");
			setIcon(IconLoader.get("/norvavex/images/resync.png"));
		}

		public void actionPerformed(ActionEvent event) {

			Dialogs.showProgressDialog(new AbstractTask() {
				@Override
				protected int getTotalSubTasks() {
					return 2;
				}
				
				protected void performTask() throws Exception {
					// The executable is given the class name and the method names getInstance and
					// scheduleSyncNow, and is then run on the server connection with runSync.
					CallMethodOnClassExecutable exec = new CallMethodOnClassExecutable("ordermate.integration.permission.StoreSyncManager", new String[]{"getInstance", "scheduleSyncNow"});
					PersistenceManager.getServerConnection().runSync((Executable) exec);
				}
				
				@Override
				public String getName() {
					return "Synchronising...";
				}
			});
			
			// Runs after showProgressDialog returns; whether that waits for the task to finish is
			// up to Dialogs.
			if (refresh != null) {
				refresh.doRefresh();
			}
		}
}
