/*
 * Pairs the transaction journal table with a Jasper report tab. Both tabs read the table's
 * EventSearcher, so whatever the table is filtered by also applies to the report.
 */
package norvavex.screens.reports.events;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.events.EventReportProvider;
import ordermate.database.users.Permission;

public class EventsCompositeState extends CompositeGuiState {

	public EventsCompositeState(Permission permission){
		super("Transaction Journal",  permission,
				"View user's actions in WaiterMate, NorvaVex and more.");
		// The table state is built first so that its searcher can be passed to the report provider
		// below.
		EventsState state = new EventsState(permission);
		addTabbedSubState(state);
		addTabbedSubState(new JasperReportState(new EventReportProvider(state.getSearcher()),
				"Report", permission,
				getDescription()));// use state description
	}
}
