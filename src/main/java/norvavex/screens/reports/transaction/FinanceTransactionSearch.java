/*
 * Builds the search panel for finance transactions. Each field is bound to one filter of the given
 * searcher and shares a single refresh action. Choice lists for the multi-select fields are loaded
 * once, when the panel is built; the type list and the state list are fixed in code. After all
 * fields are added, the state field starts on ACTIVE.
 */
package norvavex.screens.reports.transaction;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Date;

import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.IntegerRangeSearchField;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.database.sales.AccountType;
import ordermate.database.searchers.finance.FinanceTransactionSearcher;
import ordermate.database.users.User;

public class FinanceTransactionSearch extends ObjectPropertySearch<FinanceTransaction>
{

	public FinanceTransactionSearch(FinanceTransactionSearcher financeTransactionSearcher)
	{
		// The searcher is upcast without its type parameter to fit the superclass constructor.
		// Results go into a fresh, empty event list.
		super(FinanceTransaction.class, (ObjectQuerySearcher) financeTransactionSearcher, new BasicEventList<FinanceTransaction>());
		
		// Runs after the superclass constructor, so getPropertySearcher already returns the
		// searcher passed in.
		setupFields();
	}
	
	private void setupFields()
	{
		// One refresh action is shared by every field, and each field is handed it when it is
		// created.
		RefreshAction refresh = new RefreshAction(this);
		
		// Casting through Object recovers the concrete searcher type from what getPropertySearcher
		// returns. The panel needs that type to reach the specific filters.
		FinanceTransactionSearcher searcher = (FinanceTransactionSearcher) (Object) getPropertySearcher();
		// The date range field starts at the current date.
		addSearchField(new DateRangeSearchField("Date", (IRangedQuerySearchFilter) searcher.getTradingDayFilter(), new Date(), refresh));
		addSearchField(new StringSearchField("Reference", searcher.getReferenceFilter(), refresh));
		addSearchField(new StringSearchField("Source", searcher.getSourceFilter(), refresh));
		addSearchField(new MultiSelectComboSearchField("CashDrawer", searcher.getCashdrawerFilter(), refresh, GlazedLists.eventList(CashDrawer.getAllCashDrawers())));
		addSearchField(new MultiSelectComboSearchField("Terminal", searcher.getTerminalFilter(), refresh, GlazedLists.eventList(Terminal.getAllTerminals())));
		addSearchField(new MultiSelectComboSearchField("User", searcher.getUserFilter(), refresh, GlazedLists.eventList(User.getUsers())));
		addSearchField(new MultiSelectComboSearchField("Sales Location", searcher.getSalesLocationFilter(), refresh, GlazedLists.eventList(SalesLocation.getSalesLocations())));
		
		// Only VirtualEftpos rows selected by the active query are offered. The query is built and
		// passed to the persistence manager as a string.
		addSearchField(new MultiSelectComboSearchField("Eftpos Terminal", searcher.getEftposFilter(), refresh, GlazedLists.eventList(PersistenceManager.getObjectList(VirtualEftpos.class, Query.select(VirtualEftpos.class).active(VirtualEftpos.class).toString()))));
		
		// The five types are a fixed list in code rather than loaded from the database, so a new
		// finance unit type will not appear here until it is added.
		addSearchField(new MultiSelectComboSearchField("Type", searcher.getTypeFilter(), refresh, GlazedLists.eventListOf(FinanceUnit.CASH_TYPE, FinanceUnit.CREDIT_TYPE, FinanceUnit.DEBIT_TYPE, FinanceUnit.WEB_TYPE, FinanceUnit.MOTO_TYPE)));
		addSearchField(new MultiSelectComboSearchField("Unit", searcher.getUnitFilter(), refresh, GlazedLists.eventList(FinanceUnit.getAllUnits())));
		
		addSearchField(new MultiSelectComboSearchField("Account Type", searcher.getAccountTypeFilter(), refresh, GlazedLists.eventListOf(AccountType.getTypes())));
		addSearchField(new IntegerRangeSearchField("Paid", searcher.getPaidRangeFilter(), refresh));
		// The state choices are plain strings; ACTIVE must match the value selected below.
		EventList<String> states = new BasicEventList<String>();
		states.add("ACTIVE");
		states.add("DELETED");
		states.add("MOVED");
		ComboSearchField stateField = new ComboSearchField("State", searcher.getSystemStateFilter(), true, refresh, states);
		addSearchField(stateField);
		// The default is set only after the field is added, so it starts with ACTIVE selected
		// rather than empty.
		stateField.setSelectedObject("ACTIVE");
	}
	
}
