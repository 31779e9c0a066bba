/*
 * Screen state for importing groups between profiles, gated by the IMPORT_MENU permission. On the
 * first start it builds the panel, and on every start it refreshes the profile combos and the
 * table contents. Refresh posts RefreshAction to the event dispatch thread, which loads both
 * profiles' groups on a SwingWorker thread and swaps them into the panel's event lists.
 * ImportAction validates the choice, asks for confirmation, configures the shared ImportTask and
 * runs it in a ProgressDialog. The task's done signal is connected to refresh, so the tables
 * reload after an import.
 */
package norvavex.screens.setup.menu.sectionimport;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.EventList;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.users.AllPermissions;
import ordermate.gui.dialogs.ProgressDialog;

public class SectionImportState extends BasicNorvaVexState
{
	private SectionImportPanel gui;
	private RefreshAction refreshAction;
	/**
	 * A single instance is reused for every import; setup reconfigures it each time.
	 */
	private ImportTask importTask = new ImportTask();

	public SectionImportState()
	{
		super("Section Import", AllPermissions.IMPORT_MENU, "Import Sections from one profile to another");
		refreshAction = new RefreshAction();
		addAction(getRefreshAction());
        // refresh is linked by its method name as a string, so renaming that method would break
        // the reload after an import.
        importTask.done.connect( this, "refresh");
	}

	/**
	 * Only groups of this profile in the INACTIVE or ACTIVE system state are returned; any other
	 * state is excluded. The query runs on the calling thread, which here is the worker thread.
	 */
	public List getGroupList(InventoryProfile profile)
	{
		List<String> states = new ArrayList<String>();
		states.add("INACTIVE");
		states.add("ACTIVE");
		
		String sql = Query.select(InventoryGroup.class).equals(InventoryGroup.Properties.PROFILE, profile.getID()).wherePropertyIn(InventoryGroup.Properties.SYSTEM_STATE, states).toString();
		return PersistenceManager.getObjectList(InventoryGroup.class, sql);
	}
	
	private class ImportAction extends BasicAction
	{
		public ImportAction()
		{
			super("Start Import", IconLoader.get("/ordermate/images/right_arrow.png"), "Import Menu Sections");
		}

		public void actionPerformed(ActionEvent e)
		{
			boolean doImport = false;
			InventoryProfile sourceP = gui.getSourceProfile();
			InventoryProfile targetP = gui.getTargetProfile();
			List<InventoryGroup> groupsToImport = gui.getSelectedSourceGroups();
			// The checks run in order: an empty selection is reported first, then a matching
			// source and target.
			if(groupsToImport.size() == 0)
			{
				JOptionPane errorPane = new JOptionPane("Please choose some sections from the source profile to import.", JOptionPane.ERROR_MESSAGE);
				JDialog dialog = errorPane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "No Sections Selected");
				dialog.setVisible(true);
			}
			else if(sourceP.equals(targetP))
			{
				JOptionPane errorPane = new JOptionPane("Source and target profiles are the same. Please choose different profiles.", JOptionPane.ERROR_MESSAGE);
				JDialog dialog = errorPane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Source and target are the same");
				dialog.setVisible(true);			
			}
			else
			{
				// With YES_NO_OPTION, Yes gives the value 0 (JOptionPane.YES_OPTION) and No gives
				// 1.
				JOptionPane warnPane = new JOptionPane("Are you sure you want to import the selected Menu Sections from " + sourceP.getLabel() + " to " + targetP.getLabel() + "?", JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, getSmallIcon());
				JDialog dialog = warnPane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Import Menu Sections");
				dialog.setVisible(true);
				// value is null when the dialog is closed without choosing
				if(new Integer(0).equals(warnPane.getValue()))
					doImport = true;
			}
			if(doImport)
			{
				// A new NorvaVexGuiHandler is given to each run and shows the combo-dependency
				// questions during the import.
				importTask.setup(groupsToImport, gui.getSelectedTargetGroup(), targetP, new NorvaVexGuiHandler());
				ProgressDialog dialog = new ProgressDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), true, importTask);
				dialog.start();				
			}
			
		}
	}

	protected void init()
	{
		gui = new SectionImportPanel(new ImportAction(), getRefreshAction());
		setScreenPanel(gui);
	}

	protected void onStart()
	{
		// The panel is built only once; later starts reuse it.
		if (isFirstRun())
			init();

		// The combos are repopulated first, because the posted refresh reads their selected
		// profiles.
		gui.refresh();
		refresh();
	}

	public void refresh()
	{
		// invokeLater makes the reload run on the event dispatch thread, which RefreshAction.run
		// insists on, whatever thread calls refresh.
		SwingUtilities.invokeLater(refreshAction);
	}
	
	public Action getRefreshAction()
	{
		return refreshAction;
	}

	private class RefreshAction extends BasicAction implements Runnable
	{
		public RefreshAction()
		{
			super("Refresh", IconLoader.get("/ordermate/images/refresh_icon22.png"));
		}

		public void actionPerformed(ActionEvent e)
		{
			run();
		}

		public void run()
		{
			if(SwingUtilities.isEventDispatchThread() == false)
				throw new IllegalStateException("SWING Event Dispatch Thread violation, code should be run on EDT");

			// The profiles and lists are read on the event dispatch thread and captured as finals
			// for the worker.
			final InventoryProfile sourceProfile = gui.getSourceProfile();
			final InventoryProfile targetProfile = gui.getTargetProfile();
			final EventList source = gui.getSourceList();
			final EventList target = gui.getTargetList();
			SwingWorker worker = new SwingWorker()
			{
				private List sourceGroups;
				private List targetGroups;

				protected Object doInBackground() throws Exception
				{
					sourceGroups = getGroupList(sourceProfile);
					targetGroups = getGroupList(targetProfile);
					return null;
				}

				protected void done()
				{
					// Glazed Lists requires the write lock for changes. done runs on the event
					// dispatch thread after both queries, so both lists are swapped together.
					source.getReadWriteLock().writeLock().lock();
					target.getReadWriteLock().writeLock().lock();
					try
					{
						source.clear();
						source.addAll(sourceGroups);
						target.clear();
						target.addAll(targetGroups);
					}
					finally
					{
						source.getReadWriteLock().writeLock().unlock();
						target.getReadWriteLock().writeLock().unlock();
					}
				}
			};
			worker.execute();
		}
	}
}
