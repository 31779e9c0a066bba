/*
 * Base screen state for a table: a search object supplies the event list and the control panel,
 * while a subclass-built central area shows the rows. The search and the central area are created
 * only once, on the first call to init, which also happens through onStart or the first
 * getCentralArea. It then lays out the control panel above the table and wires double clicks to
 * gotObjectDoubleClicked. refresh reloads the search on the event thread and then packs the
 * columns. onEnd stops refreshing and empties the list. Printing shares one static header report
 * across all table states.
 */
package norvavex.components.table;

import au.com.ordermate.search.pager.PagerModel;

import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionListener;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.print.Printing;
import norvavex.adminkit.print.ReportPrintParams;
import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.controls.PagerPanel;
import norvavex.components.search.ObjectPropertySearch;

import ordermate.OrderMate;
import ordermate.database.users.Permission;
import ordermate.reports.printing.HeaderSubReport;

public abstract class AbstractTableState<T> extends BasicNorvaVexState {

	/**
	 * True once the init method is called
	 */
	protected boolean initCalled;

	/**
	 * Stays null until init runs, and getCentralArea builds it on demand.
	 */
	private TableStateCentralArea<T> centralArea;

	/**
	 * Data set used
	 */
	private NorvaVexObjectSearch<T> search;

	/**
	 * A flag to know if this screen supports printing
	 */
	private boolean usePrintAction = true;

	/**
	 * The cached selection dependent actions added to this screen
	 */
	private List<Action> selectionDependentActions = new ArrayList<Action>();

	/**
	 * The cached selection dependent listeners added to this screen
	 */
	private List<ListSelectionListener> selectionChangeListeners = new ArrayList<ListSelectionListener>();

	/**
	 * A panel on the bottom of the screen panel
	 */
	private JPanel statusPanel;

	public AbstractTableState(Permission permission) {
		// Uses an empty name and an empty description.
		this("", permission, "");
	}

	public AbstractTableState(String stateName, Permission permission, String description) {
		super(stateName, permission, description);
	}

	protected void init() {
		if (initCalled)
			return;

		super.init();
		// The search is created before the central area and the control panel, because
		// getControlPanel reads it and subclasses may also read it in createCentralArea.
		search = createSearchPanelFactory();

		centralArea = createCentralArea();

		// Add selection dependant actions that have preceded the central area
		for (Action action : selectionDependentActions) {
			// Applies the actions kept in the cache to the newly created area.
			centralArea.addSelectionDependentAction(action);
		}

		// Add selection change listeners that have preceded the central area
		for (ListSelectionListener listener : selectionChangeListeners) {
			centralArea.addSelectionChangeListener(listener);
		}

		final JPanel screenPanel = new JPanel();
		screenPanel.setLayout(new BorderLayout());
		addAction(centralArea.getFindAction());

		if (getControlPanel() != null)
			screenPanel.add(getControlPanel(), BorderLayout.NORTH);
		screenPanel.add(centralArea.getComponent(), BorderLayout.CENTER);
		setScreenPanel(screenPanel);

		// Clears earlier connections first, so only this state's handler receives double clicks.
		getCentralArea().objectDoubleClicked().disconnectAll();
		getCentralArea().objectDoubleClicked().connect(this, "gotObjectDoubleClicked");

		// Prevent 'double' initialization
		initCalled = true;
	}

	public void addSelectionDependentAction(Action toAdd) {
		addAction(toAdd);

		// getCentralArea runs init when no area exists yet, so this call can build the whole
		// screen.
		if (getCentralArea() != null)
			getCentralArea().addSelectionDependentAction(toAdd);

		// The action is also cached so that actionExists can find it and init can replay it.
		selectionDependentActions.add(toAdd);
	}

	/**
	 * Checks to see whether this state supports a specific action
	 * 
	 */
	public boolean actionExists(Action action) {
		return selectionDependentActions.contains(action);
	}

	public void addSelectionChangeListener(ListSelectionListener listener) {
		if (getCentralArea() != null)
			getCentralArea().addSelectionChangeListener(listener);

		selectionChangeListeners.add(listener);
	}

	protected void addSelectionDependentAction(Action toAdd, Action precedingAction) {
		// Unlike the public overload, this one starts the action disabled and does not pass it to
		// addAction.
		toAdd.setEnabled(false);
		if (getCentralArea() != null)
			getCentralArea().addSelectionDependentAction(toAdd);

		selectionDependentActions.add(toAdd);
	}

	/**
	 * Central area created when the state is initialised.
	 */
	protected abstract TableStateCentralArea<T> createCentralArea();

	/**
	 * Creates the search object for this table
	 */
	protected NorvaVexObjectSearch<T> createSearchPanelFactory() {
		// Subclasses override this to use a search other than a property search of the displayed
		// type.
		return new ObjectPropertySearch(getDisplayingType());
	}

	protected NorvaVexObjectSearch<T> getSearchFactory() {
		return search;
	}

	/**
	 * The class type that's being visually displayed
	 */
	protected abstract Class<T> getDisplayingType();

	public EventList<T> getObjectList() {
		return getSearchFactory().getObjectList();
	}

	/**
	 * Callers never see null from outside init, because the first call builds the screen.
	 */
	public final TableStateCentralArea<T> getCentralArea() {
		if (centralArea == null)
			init();

		return centralArea;
	}

	public void setUsePrintAction(boolean useIt) {
		usePrintAction = useIt;
		// Adds or removes the print action from the default actions to match the flag.
		toggleDefaultAction(getPrintAction(), usePrintAction);
	}

	/**
	 * Lifted from the CentralArea. Default implementation does nothing.
	 */
	public void gotObjectDoubleClicked(T toEdit) {

	}

	protected void onStart() {
		if (!initCalled) {
			init();
			initCalled = true;
		}

		if (search != null)
			search.reaquireSearchOptions();
	}

	protected void onEnd() {
		if (search!=null)
			search.stopRefresh();

		EventList list = null;
		try {
			list = getObjectList();
			// The write lock is held during the clear so readers never see a half-emptied list,
			// and any failure is logged rather than thrown.
			list.getReadWriteLock().writeLock().lock();
			getObjectList().clear();
		}
		catch (Exception ex) {
			OrderMate.LOG.error("Couldn't close off table", ex);
		}
		finally {
			// The unlock runs only if the list was obtained.
			if (list != null)
				list.getReadWriteLock().writeLock().unlock();
		}
	}

	protected JPanel getControlPanel() {
		return getSearchFactory().getSearchPanel();
	}

	public void refresh() {
		super.refresh();
		// search is set only by init, so the deferred reload is scheduled only after setup.
		if (initCalled) {
			// refreshes the outline component
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Once the search finishes, postRefresh runs through the callback.
					search.refresh(new Runnable() {
						public void run() {
							postRefresh();
						}
					});
				}
			});
		}
		// This runs even before init, because fireResizeEvent checks for a search itself.
		fireResizeEvent();
	}

	private void fireResizeEvent() {
		if (search!=null) {
			JPanel searchPanel=search.getSearchPanel();
			if (searchPanel!=null) {
				Rectangle rectangle = searchPanel.getBounds();
				// Shrinks the search panel by one pixel each way and then sends a resize event so
				// its layout is redone. For example, a 400×60 panel becomes 399×59.
				searchPanel.setBounds(new Rectangle(rectangle.x, rectangle.y, rectangle.width-1, rectangle.height-1));
				searchPanel.dispatchEvent(new ComponentEvent(searchPanel, ComponentEvent.COMPONENT_RESIZED));
			}
		}
	}

	protected void postRefresh() {
		getCentralArea().getTable().packAll();
	}

	/**
	 * Shared by every table state and built at most once, by the first successful prepareReport.
	 */
	private static HeaderSubReport report = null;

	protected void setFilterActive(boolean active) {
		getSearchFactory().setSystemStateFilterActive(active);
	}

	/**
	 * Override to check action filtering
	 */
	public boolean supportsPrint() {
		return usePrintAction;
	}

	public boolean supportsRefresh() {
		return true;
	}

	public void doPrintAction() {
		doPrint();
	}

	private void doPrint() {

		prepareReport();
		try {
			// The title is the state name plus " Report", the subtitle is today's date in the
			// default format in parentheses, and the font size is 8.
			Printing.printJXTableReport(getCentralArea().getTable(), getControlPanel(), new ReportPrintParams().setTitle(getName() + " Report").setSubtitle("(" + DateFormat.getDateInstance().format(new Date()) + ")").setFontSize(8));
		}
		catch (Exception e1) {
			OrderMate.LOG.error("Error printing", e1);
			Dialogs.showErrorDialog("Error printing", "An error occured while printing");
		}
		finally {
			// Runs whether printing worked or not, so the screen is always redrawn and reloaded.
			getScreenPanel().validate();
			refresh();
		}
	}

	private void prepareReport() {
		// make sure we have a report so that the banner pic is available etc
		if (report == null) {
			try {
				report = new HeaderSubReport();
				report.generate();
			}
			catch (Exception ex) {
				// If setup fails, report stays null, so the next print tries again.
				OrderMate.LOG.error("Could not initialize report header.", ex);
			}
		}
	}

	protected void addPageControl(PagerModel model) {
		// The pager sits in the centre of the status panel.
		addStatusComponent(new PagerPanel(model, this), BorderLayout.CENTER);
	}

	protected void addStatusComponent(Component comp, String position) {
		// The first component creates the panel, gives it the table's background and docks it
		// below the screen panel.
		if (statusPanel == null) {
			statusPanel = new JPanel(new BorderLayout(0, 10));
			statusPanel.setBackground(getCentralArea().getTable().getBackground());
			getScreenPanel().add(statusPanel, BorderLayout.SOUTH);
		}
		statusPanel.add(comp, position);
	}

	public JPanel getStatusPanel() {
		// Returns null until a status component has been added.
		return statusPanel;
	}
}
