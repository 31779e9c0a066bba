/*
 * Hooks the XML menu import/export screen into the admin state framework. init builds the screen
 * with an import action and an export action, and onStart reloads the screen's lists each time the
 * state starts. Each action disables its button and puts the file name, plus all of the screen's
 * filters for an export, into a task. The task then runs on a SwingWorker that returns any
 * exception as its result. done() runs on the event thread, where it stops the progress bar,
 * re-enables the button and shows a success or error dialog.
 */
package norvavex.screens.setup.menu.menuimport;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.util.image.IconLoader;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.SwingWorker;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.OrderMate;
import ordermate.database.users.AllPermissions;
import ordermate.jaxb.exporter.handlers.posdatabase.PosMenuExportTask;
import ordermate.jaxb.exporter.handlers.posdatabase.PosMenuImportTask;

public class XMLImportExportState extends BasicNorvaVexState {

	/**
	 * Set in init; the actions and onStart use it, so they rely on init having run.
	 */
	private XMLImportExportScreen screen;

	public XMLImportExportState() {
		super("XML Menu Import / Export", AllPermissions.IMPORT_MENU,
				"Import/Export the menu from/to external files");
	}

	@Override
	protected void init() {
		super.init();
		this.screen = new XMLImportExportScreen(new XMLImportAction(),
				new XMLExportAction());
		this.setScreenPanel(screen);
	}

	private class XMLImportAction extends BasicAction {
		public XMLImportAction() {
			super("Import", IconLoader.get("/ordermate/images/right_arrow.png"),
					"Starts the menu import process");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// re-enabled by the import worker once it has finished
			screen.setImportEnabled(false);
			doImport();
		}
	}

	private class XMLExportAction extends BasicAction {
		public XMLExportAction() {
			super("Export", IconLoader.get("/ordermate/images/left_arrow.png"),
					"Starts the menu export process");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Stays disabled until the export worker's done() re-enables it.
			screen.setExportEnabled(false);
			doExport();
		}
	}
	
	/**
	 * All filters are read from the screen before the worker starts, so the background thread only
	 * runs the task and touches no Swing components.
	 */
	private void doExport() {
		PosMenuExportTask exportTask = new PosMenuExportTask();
		exportTask.setExportMode(screen.getSelectedExportMode());
		exportTask.setStockAreas(screen.getSelectedStockAreas());
		exportTask.setStockSuppliers(screen.getSelectedSuppliers());
		exportTask.setMenuGroups(screen.getSelectedInventoryGroups());
		exportTask.setProfiles(screen.getSelectedInventoryProfiles());
		exportTask.setPriceLevels(screen.getSelectedPriceLevels());
		exportTask.setDiscounts(screen.getSelectedMenuDiscounts());
		exportTask.setCombos(screen.getSelectedMenuCombos());
		// setItems is called only when the picker has a selection; otherwise the task's items are
		// left as they were.
		if (screen.getSelectedMenuItems() != null) {
			exportTask.setItems(screen.getSelectedMenuItemsAsSet());
		}
		exportTask.setFileName(screen.getFileName());
		screen.progress.setIndeterminate(true);
		screen.setExportEnabled(false);

		new SwingWorker<Exception, Object>() {
			@Override
			protected Exception doInBackground() throws Exception {
				try {
					exportTask.runLocal();
					return null;
				} catch (Exception ex) {
					return ex;
				}
			}

			@Override
			protected void done() {
				screen.progress.setIndeterminate(false);
				screen.setExportEnabled(true);
				super.done();
				try {
					// get() does not block here because done() runs after the background work
					// ends. The outer catch handles a failure from get() itself, which is reported
					// separately from a failed export.
					final Exception ex = super.get();
					if (ex == null) {
						Dialogs.showInfoDialog("Exported Successfully",
								"Successfully exported to :"
										+ screen.getFileName());
					} else {
						Dialogs
								.showErrorDialog("An error occurred exporting",
										"Something unexpected occurred when exporting the file,\n"
												+ "the file has not been successfully exported.  Check the logs for more information.");
						OrderMate.LOG.error(
								"Exception performing xml export", ex);
					}
				} catch (Exception ex) {
					Dialogs.showErrorDialog("Error",
							"Could not perform export");
					OrderMate.LOG.error(
							"Error getting result from export task", ex);
				}
			}

		}.execute();
	}

	private void doImport() {
		final PosMenuImportTask task = new PosMenuImportTask();
		task.setFilename(screen.getFileName());
		screen.progress.setIndeterminate(true);
		screen.setImportEnabled(false);

		new SwingWorker<Exception, Object>() {
			@Override
			protected Exception doInBackground() throws Exception {
				try {
					// Runs the import with the file name set above; any exception it throws
					// becomes the worker's result.
					task.run();
					return null;
				} catch (Exception ex) {
					return ex;
				}
			}

			@Override
			protected void done() {
				screen.progress.setIndeterminate(false);
				screen.setImportEnabled(true);
				super.done();
				try {
					final Exception ex = super.get();
					if (ex == null) {
						// If a results file exists at this path after the import, the user is
						// asked whether to open it with the desktop editor. Otherwise a plain
						// success message is shown.
						final File resultsFile = new File("C:\\temp\\menuImportResult.csv");
						if(resultsFile.exists()){
							boolean showResults = Dialogs.showChoiceDialog("Imported Successfully", "Successfully imported from :"
									+ screen.getFileName() + "\r\nWould you like to see the results?");
							if(showResults){
								Desktop.getDesktop().edit(resultsFile);
							}
						}else{
							Dialogs.showInfoDialog("Imported Successfully", "Successfully imported from :"
									+ screen.getFileName());
						}
						
					} else {
						Dialogs
								.showErrorDialog("An error occurred importing",
										"Something unexpected occurred when importing the file,\n"
												+ "the file has not been successfully imported.  Check the logs for more information.");
						OrderMate.LOG.error(
								"Exception performing xml import", ex);
					}
				} catch (Exception ex) {
					Dialogs.showErrorDialog("Error",
							"Could not perform import");
					OrderMate.LOG.error(
							"Error getting result from import task", ex);
				}
			}

		}.execute();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The lookup lists are reloaded every time the state starts, so records changed elsewhere
		// show up in the combos.
		this.screen.refresh();
	}
}
