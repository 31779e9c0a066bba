/*
 * Runs the terminal setup screen: a table of terminals with search, add, copy, edit and delete,
 * plus an action that starts a remote user logout. New terminals are checked against the licensed
 * terminal count before one is made. Saving or deleting a terminal of the server type also creates
 * or removes its failover setup record, so these overrides keep failover records in step with
 * terminals. The copy and logout actions are added once in init, after the base class has set up
 * the screen.
 */
package norvavex.screens.setup.devices.terminal;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.List;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.NorvaVexGuiHandler;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.LogoutLocalWM;
import ordermate.OrderMate;
import ordermate.database.failover.FailoverSetup;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;

public class TerminalState extends AbstractEditableTableState<Terminal> {

	/**
	 * Holds the last editor made by createObjectEditor.
	 */
	private TerminalEditor editor;

	public TerminalState() {
		super("Terminals", null, "View, add and configure terminals.");
	}

	@Override
	protected void init() {
		// Returning early keeps a second init call from adding the copy and logout actions twice.
		if (initCalled) return;

		super.init();
		addSelectionDependentAction(new CopyTerminalAction());
		addAction(new LocalLogoutAction());
	}

	@Override
	public ObjectEditor<Terminal> createObjectEditor() {
		editor = new TerminalEditor();
		return editor;
	}

	@Override
	public String getTypeName() {
		return "Terminal";
	}

	@Override
	public TableStateCentralArea<Terminal> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat(Terminal.COMMON_PROPS);
		PersistentObjectTable<Terminal> gui = new PersistentObjectTable<Terminal>(getObjectList(), format);
		return gui;
	}

	@Override
	public Class<Terminal> getDisplayingType() {
		return Terminal.class;
	}

	private boolean checkCreateAllowed() {
		// Counts only active terminals of the type being created, the same type createNewObject
		// uses.
		ObjectQuery query = Query.select(Terminal.class).active(Terminal.class).equals(Terminal.Properties.TERMINAL_TYPE, "WaiterMate");
		List waitermateTerminals = PersistenceManager.getObjectList(Terminal.class, query.toString());

		// Licenses are refreshed before reading the limit, so the check uses current values, not
		// cached ones.
		PersistentLicenseManager.getInstance().refreshCachedLicenses();
		// Creation is refused once the count reaches the limit: with a limit of 5 and 5 active
		// terminals, 5 >= 5 shows the error and returns false.
		if (waitermateTerminals.size() >= PersistentLicenseManager.getInstance().getLicenseValue(LicenseType.NumWaitermateTerminals)) {
			Dialogs.showErrorDialog("Cannot create new Terminal.", "You are at the maximum for waitermate terminals." + "Cannot create a new terminal.");
			return false;
		}

		return true;
	}

	/**
	 * Gets the selected terminal as a copy and adds it to the central area.
	 * The new terminal is given a name, based on the original + " - Copy".
	 */
	protected void createCopy() {
		// Throws rather than returning quietly; the action is added as selection-dependent, which
		// limits calls to times when a row is selected.
		Terminal toCopy = getCentralArea().getSelectedObject();
		if (toCopy == null) {
			throw new IllegalArgumentException("No terminal selected, cannot copy");
		}

		Terminal newTerminal = toCopy.copy();
		newTerminal.setLabel(toCopy.getLabel() + " - Copy");

		// Save and add it to the list.
		newTerminal.save();
		getObjectList().add(newTerminal);
	}

	@Override
	public void gotObjectEdited(Terminal value) {
		// The base handling runs first; the failover work below only applies to terminals that are
		// already persistent.
		super.gotObjectEdited(value);
		if (value != null && "ServerMate".equals(value.getTerminalType()) && value.isPersistent()) {
			ObjectQuery query = Query.select(FailoverSetup.class).equals(FailoverSetup.Properties.TERMINAL, value);
			FailoverSetup setup = PersistenceManager.getObject(FailoverSetup.class, query.toString(), null);
			// An existing setup is left as is, so editing the same terminal again does not create
			// a second record.
			if (setup == null) {
				setup = new FailoverSetup(value);

				// Copy some of the setup from the (first) existing master.
				query = Query.select(FailoverSetup.class).equals(FailoverSetup.Properties.SLAVE, Boolean.FALSE);
				FailoverSetup master = PersistenceManager.getObject(FailoverSetup.class, query.toString(), null);
				if (master != null) {
					setup.setMasterHost(master.getTerminal().getIPAddress());
					setup.setMasterPort(master.getMasterPort());
				}

				setup.save();
			}
		}
	}

	@Override
	protected void doDelete(List<Terminal> terminals) {
		// Failover setups are deleted first, while the terminals still exist to be matched in the
		// query; the base delete then removes the terminals.
		for (Terminal terminal : terminals) {
			if ("ServerMate".equals(terminal.getTerminalType()) && terminal.isPersistent()) {
				ObjectQuery query = Query.select(FailoverSetup.class).equals(FailoverSetup.Properties.TERMINAL, terminal);
				FailoverSetup setup = PersistenceManager.getObject(FailoverSetup.class, query.toString(), null);
				if (setup != null) {
					setup.delete();
				}
			}
		}
		super.doDelete(terminals);
	}

	@Override
	protected Terminal createNewObject() {
		try {
			// A null return covers both a refused license check and any exception, so the caller
			// must handle null as no new object.
			if (!checkCreateAllowed()) {
				return null;
			}

			// The null first argument leaves the terminal's first constructor value unset; the
			// type is always the licensed one counted in checkCreateAllowed.
			Terminal t = new Terminal(null, "WaiterMate");
			return t;
		}
		catch (Exception e) {
			OrderMate.LOG.error("Unable to create a new terminal", e);
			return null;
		}
	}

	@Override
	public NorvaVexObjectSearch<Terminal> createSearchPanelFactory() {
		return new ObjectPropertySearch<Terminal>(Terminal.class) {
			@Override
			protected ObjectQuerySearcher<Terminal> getPropertySearcher() {
				DefaultPropertySearcher<Terminal> searcher = (DefaultPropertySearcher<Terminal>) super.getPropertySearcher();

				// Unlike the other screens, the base query keeps only active terminals, so
				// inactive ones never appear in search results.
				searcher.setBaseQuery(Query.select(Terminal.class).active(Terminal.class));
				return searcher;
			}
		};
	}

	private class CopyTerminalAction extends BasicAction {
		CopyTerminalAction() {
			super("Create Copy", IconLoader.get("/norvavex/images/copy.png"), "Creates a new terminal as a copy of the selected one.");
		}

		public void actionPerformed(ActionEvent e) {
			createCopy();
		}
	}
	
	private class LocalLogoutAction extends BasicAction {

		public LocalLogoutAction() {
			super("Logout User", IconLoader.get("/norvavex/images/exit.png"), "Log out a remote WM user");
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The logout runs through its own start method with a GUI handler for its dialogs; the
			// table selection is not used.
			new LogoutLocalWM(new NorvaVexGuiHandler()).start();
		}
		
		
	}
}
