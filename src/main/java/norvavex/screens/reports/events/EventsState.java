/*
 * Shows the transaction journal as a paged table of event log records, searched through an
 * EventSearchState. The same PagerModel goes to the page control and to the search's paged refresh
 * strategy, so the pages and the query stay in step. While the state is running, the search's
 * statusSignal is connected to updateStatus, which writes into a status label. The link is made in
 * onStart and dropped in onEnd. Double-clicking a row opens a shared read-only viewer dialog. The
 * state also adds two actions: one shows camera footage for the selected event, and one deletes
 * every event log record after the user confirms.
 */
package norvavex.screens.reports.events;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.pager.PagerModel;
import au.com.ordermate.util.DateTimeUtils;
import au.com.ordermate.util.image.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.login.LoginState;
import norvavex.components.EditorDialog;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.misc.EventLogRecord;
import ordermate.database.searchers.reports.EventSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;
import ordermate.integration.camera.CameraViewer;
import ordermate.integration.camera.CameraViewerFactory;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.signals.Signal;

public class EventsState extends AbstractTableState<EventLogRecord>
{
	/**
	 * Static, so every instance shares one viewer panel and one dialog. init creates them the
	 * first time it runs.
	 */
	private static ObjectEditor<EventLogRecord> editor = null;
	private static EditorDialog editorDialog = null;
	/**
	 * Final, so the page control and the search strategy keep holding the same pager for this
	 * state's lifetime.
	 */
	private final PagerModel listPager = new PagerModel();
	private ColumnTableFormat cols;

    private JLabel statusPanel = new JLabel("Status: Completed");

 	public EventsState(Permission permission)
	{
		super("Transaction Journal", permission, "View transaction journal entries");
		addAction(new ClearAction());
		addSelectionDependentAction(new ShowCameraEventAction());

	}
	
	@Override
	protected void init(){
		
		// init can be called more than once. Only the first call builds the page control and the
		// status label.
		if(initCalled){
			return;
		}
		
		super.init();
		
		if(editor==null){
			editor = new EventViewPanel();
		}
		if(editorDialog == null){
			editorDialog = new EditorDialog("", editor, "View Transaction Entries","To close this window, press Ok or Cancel.");
		}
		
		// This is the same pager that createSearchPanelFactory passes to the search's paged
		// refresh strategy.
		addPageControl(this.listPager);
		this.statusPanel.setOpaque(true);
		this.statusPanel.setBackground(new Color(240,240,240));
        addStatusComponent(this.statusPanel, BorderLayout.EAST);
	}

	@Override
	protected void onStart(){
		super.onStart();
		// The search factory is always the EventSearchState created by createSearchPanelFactory,
		// so this cast holds. The handler is named by a string, so renaming or changing
		// updateStatus would break the link. It connects only when the signal is not already
		// connected, so restarting does not add a second connection.
		Signal signal = ((EventSearchState)getSearchFactory()).statusSignal;
		if(!signal.isConnected()){
			signal.connect(this, "updateStatus");
		}
	}
	
	@Override
	protected void onEnd(){
		((EventSearchState)getSearchFactory()).statusSignal.disconnect(this);
		super.onEnd();
	}

	@Override
	public TableStateCentralArea<EventLogRecord> createCentralArea()
	{

		// Rebuilds the column format each time the central area is created, replacing any copy
		// that getColumnFormat built earlier.
		createColumnFormat();

		PersistentObjectTable<EventLogRecord> centralArea=new PersistentObjectTable<EventLogRecord>(this.getObjectList(), cols);
		
		JPanel searchBar = this.getSearchFactory().getSearchPanel();
		
		// The search panel is placed inside the central area, above the table, rather than in a
		// separate area.
		centralArea.add(searchBar, BorderLayout.NORTH);

		// The shift column stays in the format but is hidden in the table.
		centralArea.getTable().getColumnExt(EventLogRecord.Properties.SHIFT).setVisible(false);
		
		return centralArea;
	}
	
	public ColumnTableFormat getColumnFormat()
	{
		// Lazily builds the columns for callers that need them before the central area exists.
		if(this.cols == null)
		{
			createColumnFormat();
		}
		return this.cols;
	}
	
	private void createColumnFormat()
	{
		cols = new ColumnTableFormat(new ColumnFormat[]{
				new PropertyColumnFormat(EventLogRecord.Properties.EVENT_DATE).setFormatter(DateTimeUtils.getSQLDateFormat()),
				new PropertyColumnFormat(EventLogRecord.Properties.EVENT_TIME).setFormatter(DateTimeUtils.getSQLTimeFormat()),
				new PropertyColumnFormat(EventLogRecord.Properties.TYPE),
				new PropertyColumnFormat(EventLogRecord.Properties.USER),
				new PropertyColumnFormat(EventLogRecord.Properties.TERMINAL),
				new PropertyColumnFormat(EventLogRecord.Properties.MESSAGE),
				new PropertyColumnFormat(EventLogRecord.Properties.SHIFT)
		});
	}
	
	@Override
	public Class<EventLogRecord> getDisplayingType()
	{
		return EventLogRecord.class;
	}

	@Override
	public NorvaVexObjectSearch<EventLogRecord> createSearchPanelFactory()
	{
		EventSearchState searchState = new EventSearchState();
		// This hands the state's pager to the search, so page changes re-run the paged query.
		searchState.usePagedObjectQueryRefreshStrategy(listPager);
		return searchState;
	}

	@Override
	public void gotObjectDoubleClicked(EventLogRecord toEdit)
	{
		// Shows the table's current selection rather than the argument, and does nothing when no
		// row is selected. init must have run first, because it creates the shared editor and
		// dialog.
		EventLogRecord selected = getCentralArea().getSelectedObject();
		if (selected != null){
			editor.setObject(selected);
			editorDialog.doModal();
		}
	}
	
	public void updateStatus(String newText){
		statusPanel.setText(newText);
	}
	
	private class ShowCameraEventAction extends PermissibleAction
	{
		public ShowCameraEventAction() {
			super("View Camera", AllPermissions.VIEW_TRANSACTION_JOURNAL,
					(Signal) LoginState.getInstance().login,
					IconLoader.get("/norvavex/images/cctv-camera-icon.png"),
					"View Event from the camera integration.", EventsState.this.getUser());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// A null camera call means no camera integration is configured, and the user is warned
			// instead.
			CameraViewer call = CameraViewerFactory.getCameraCall();
			if (call != null) {
				
				EventLogRecord record = EventsState.this.getCentralArea()
						.getSelectedObject();
				if (record != null) {
					// Asks the camera integration for footage at the selected record's event date
					// and terminal.
					call.showFootage(record == null ? new Date()
							: record.getEventDate(),
							record.getTerminal());
				}
			} else {
				Dialogs.showWarningDialog("No Camera",
						"There is no supported camera integration configured.");
			}
		}
	}
	
	private class ClearAction extends PermissibleAction{
		public ClearAction() {
			super("Clear Log", AllPermissions.CLEAR_EVENT_LOG, (Signal) LoginState.getInstance().login,
					IconLoader.get("/ordermate/images/deleteall_icon22.png"),
					"Clear the Transaction Log", 
					EventsState.this.getUser());
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			String message = "Clearing the Transaction Log is permanent and cannot be undone.\nOnce the Transaction Log has been cleared the records can no longer be read.";
			// A confirmation step, because the clear cannot be undone.
			JOptionPane pane = new JOptionPane(message, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
			JDialog dialog = pane.createDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame(), "Clear Transaction Entries?");
			dialog.setVisible(true);
			
			// getValue holds an Integer only when a button was pressed. Closing the dialog leaves
			// some other value, and that counts as cancelling.
			Object result = pane.getValue();
			if(result instanceof Integer && ((Integer)result).intValue() == JOptionPane.OK_OPTION){
				// Empties the whole system_log table. The search filters do not limit what is
				// removed.
				String query = "TRUNCATE system_log";
				PersistenceManager.getPersistenceDelegate().executeUpdate(query, new Object[0]);
			}
			// Runs whether or not the clear went ahead, so the table shows the log's current
			// contents.
			EventsState.this.refresh();
		}
	}

	public EventSearcher getSearcher() {
		// The composite state uses this to give the report tab the same searcher, and with it the
		// same filters, as this table.
		return ((EventSearchState)getSearchFactory()).getSearcher();
	}
}
