/*
 * Builds the search panel for event log records, filtering by date range, time range, text, users,
 * terminals, shifts and event type. The constructor caches the EventSearcher and wires one search
 * field to each of its filters, and all of these fields share one RefreshAction.
 * reaquireSearchOptions refreshes the user, terminal and shift choices, and the shift choices
 * depend on the searcher's current date range. The event-type field does not go in the regular
 * field layout. It is placed in the custom panel instead, and addSearchFields skips it for that
 * reason. doRefresh brackets every search with status messages, sent through statusSignal to
 * whoever is listening.
 */
package norvavex.screens.reports.events;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.EventTypeSelectionField;
import norvavex.components.search.searchfield.TimeRangeSearchField;

import ordermate.database.finance.Shift;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.EventLogRecord;
import ordermate.database.misc.NorvaVexEventLog;
import ordermate.database.misc.ServermateEventLog;
import ordermate.database.misc.StockControlEventLog;
import ordermate.database.misc.TerminalEventLog;
import ordermate.database.searchers.reports.EventSearcher;
import ordermate.database.users.User;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

class EventSearchState extends ObjectPropertySearch<EventLogRecord>
{

	/**
	 * The terminal and shift lists start empty. Their options appear only once
	 * reaquireSearchOptions has run. Users are also filled in the constructor.
	 */
	private EventList<User> userList = new BasicEventList<User>();
	private EventList<Terminal> terminalList = new BasicEventList<Terminal>();
	private EventList<Shift> shiftList = new BasicEventList<Shift>();
	private EventSearcher searcher;
    private EventTypeSelectionField eventTypes;
	
	private static final String STATUS_MESSAGE = "Status: ";
	
	/**
	 * Carries status text such as "Status: Searching..." to the listener, which is the owning
	 * table state.
	 */
	public final Signal<String, ?, ?, ?, ?> statusSignal = Signals.createSignal(String.class, "status");

	public EventSearchState()
	{
		super(EventLogRecord.class);

		RefreshAction refresh = new RefreshAction(this);
		// Called for its side effect: it stores the searcher in the field before the field calls
		// below read it.
		getSearcher();

		userList.addAll(User.getUsers());

		addSearchField(new DateRangeSearchField("", this.searcher.getDateRangeFilter(), null, refresh));
		addSearchField(new TimeRangeSearchField(this.searcher.getTimeRangeFilter(), refresh));
		addSearchField(new StringSearchField("Search:", this.searcher.getEventLogTextFilter(), refresh));
		addSearchField(new MultiSelectComboSearchField<User>("User:", refresh, 
				userList, null, this.searcher.getUserFilter(), new JCheckBoxCellRenderer()));
		addSearchField(new MultiSelectComboSearchField<Terminal>("Terminal:", refresh, 
				terminalList, null, this.searcher.getTerminalFilter(), new JCheckBoxCellRenderer()));
		addSearchField(new MultiSelectComboSearchField<Shift>("Shift:", refresh, 
				shiftList, null, this.searcher.getShiftFilter(), new JCheckBoxCellRenderer()));
		
		// Event types are grouped by source, and the groups come from getTypes.
		this.eventTypes = new EventTypeSelectionField(this.searcher.getEventTypeFilter(), refresh, getTypes());
    	customPanel.setLayout(new BorderLayout());
    	customPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Added both as a panel component and as a search field. It therefore shows in the custom
		// area and still feeds the event type filter.
		addToSearchPanel((JComponent) this.eventTypes.getGuiComponent());
		addSearchField(this.eventTypes);
		
	}

	@Override
	public void reaquireSearchOptions()
	{
		NorvaVexAdminGuiUtils.getInstance().refreshList(userList, User.getUsers());
		NorvaVexAdminGuiUtils.getInstance().refreshList(terminalList, Terminal.getAllTerminalsExceptServer());
		// Shifts are looked up for the date range currently in the filter, so changing the dates
		// and reacquiring narrows the shifts on offer.
		NorvaVexAdminGuiUtils.getInstance().refreshList(shiftList,
				Shift.getAllShiftsFor(searcher.getDateRangeFilter().getStart(), 
						              searcher.getDateRangeFilter().getEnd()));
	}

	public ObjectQuery getBaseQuery()
	{
		return Query.select(EventLogRecord.class);
	}

	@Override
	public ObjectQuerySearcher<EventLogRecord> constructPropertySearcher()
	{
		// A raw cast, because EventSearcher is not typed as an ObjectQuerySearcher of
		// EventLogRecord.
		return (ObjectQuerySearcher) new EventSearcher();
	}
	
	@Override
	public void doRefresh()
	{
		// "Searching..." is sent before the search runs. The final message then depends on whether
		// the object list is empty after super.doRefresh returns.
		statusSignal.emit(STATUS_MESSAGE+"Searching...");
		super.doRefresh();
		
		if(this.getObjectList().isEmpty())
		{
			statusSignal.emit(STATUS_MESSAGE+"No results found!");
		} else {
			statusSignal.emit(STATUS_MESSAGE+"Completed.");	
		}
	}
	
	@Override
	protected void addSearchFields()
	{
        // Iteration locks searchFields so that the field list cannot change while the fields are
        // being laid out.
        synchronized(searchFields) {
        	for(Object element : searchFields){
        		// Skipping the event-type field keeps it from also appearing in the regular field
        		// row, since the constructor has already placed it in the custom panel.
        		if(element != eventTypes){
            		@SuppressWarnings("rawtypes")
            		SearchGuiField field = (SearchGuiField)element;
            		addToSearchGui(searchGui, field);
            	}
            }
        }

	}
	
	@Override
	protected void addCustomFields()
	{
        // The custom panel is enabled only when there is at least one custom component to show.
        if(!customComps.isEmpty()){
        	customPanel.setEnabled(true);
            for (JComponent custComp : customComps){
            	customPanel.add(custComp, BorderLayout.SOUTH);
            }
        }
	}

	public EventSearcher getSearcher()
	{
		// Lazily takes the superclass's property searcher and keeps it typed as EventSearcher. The
		// double cast gets past the unrelated static types.
		if(this.searcher == null)
		{
			this.searcher = (EventSearcher) (Object) super.getPropertySearcher();
		}
		return this.searcher;
	}
	
	private HashMap<String, List<String>> getTypes()
	{
		// Each key is a source name. Its list starts with an uppercase "all" entry, followed by
		// that source's events. For example, the "Stock" list begins with "ALL STOCK CONTROL
		// EVENTS". A HashMap does not fix the order of the keys.
		HashMap<String, List<String>> typesList = new HashMap<String, List<String>>();

		ArrayList<String> terminalTypes = new ArrayList<String>();
		terminalTypes.addAll(TerminalEventLog.getInst().getAllEvents());
		terminalTypes.add(0, "All WaiterMate Events".toUpperCase());
		typesList.put("WaiterMate", terminalTypes);

		
		ArrayList<String> stockTypes = new ArrayList<String>();
		stockTypes.addAll(StockControlEventLog.getInst().getAllEvents());
		stockTypes.add(0, "All Stock Control Events".toUpperCase());
		typesList.put("Stock", stockTypes);

		
		ArrayList<String> servermateTypes = new ArrayList<String>();
		servermateTypes.addAll(ServermateEventLog.getInst().getAllEvents());
		servermateTypes.add(0, "All ServerMate Events".toUpperCase());
		typesList.put("ServerMate", servermateTypes);

		

		ArrayList<String> norvaVexTypes = new ArrayList<String>();
		norvaVexTypes.addAll(NorvaVexEventLog.getInst().getAllEvents());
		norvaVexTypes.add(0, "All NorvaVex Events".toUpperCase());
		typesList.put("NorvaVex", norvaVexTypes);

		
		return typesList;
	}

}
