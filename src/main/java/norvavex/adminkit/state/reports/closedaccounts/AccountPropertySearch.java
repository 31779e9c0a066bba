/*
 * Builds the filter panel for closed-account searches. Each field wraps one filter object taken
 * from the shared AccountSearcher, so editing a field changes that searcher's criteria, and most
 * fields fire a RefreshAction on the given Refreshable. The same searcher instance is handed back
 * as the property searcher, so the query runs with whatever the fields have set. Three option
 * lists are held in fields so reaquireSearchOptions can reload them in place, while the other
 * lists are read only once, at construction.
 */
package norvavex.adminkit.state.reports.closedaccounts;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.guicore.Refreshable;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Calendar;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.components.renderers.DisplayableListCellRenderer;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.objectsearch.CustomerSearcherGui;
import norvavex.components.search.searchfield.IntegerRangeSearchField;
import norvavex.components.search.searchfield.ObjectSearchField;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.hardware.Terminal;
import ordermate.database.misc.ConfigShift;
import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountType;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.sales.OnlineAccountHelper;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.database.users.User;
import ordermate.internationalization.Internationalization;

public class AccountPropertySearch extends ObjectPropertySearch {

	/**
	 * Kept as fields because reaquireSearchOptions refills these lists in place, so the combos
	 * built on them pick up the new entries without being rebuilt.
	 */
	private EventList customerCategories = GlazedLists.eventList(CustomerCategory
			.getAllCategories());
	private EventList driverList = GlazedLists.eventList(User.getAllDrivers());
	private EventList orderSourceList = GlazedLists.eventList(OnlineAccountHelper
			.getOnlineAccountOrderSources());

	private AccountSearcher searcher;
	private RefreshAction refresh;

	/**
	 * Both refresh and searcher must be assigned before setupComponents runs, because every field
	 * built there reads them; calling it earlier would give each field a null searcher and null
	 * action.
	 */
	public AccountPropertySearch(AccountSearcher accSearcher, Refreshable toRefresh) {
		super(Account.class);

		this.refresh = new RefreshAction(toRefresh);
		this.searcher = accSearcher;

		setupComponents();
	}

	private void setupComponents() {
		
		// The current moment is read once, when the panel is built, and handed to the date field
		// along with the searcher's date-range filter.
		DateRangeSearchField dateField = new DateRangeSearchField("Date Range:",
				searcher.getDateRangeSearch(), Calendar.getInstance().getTime(), refresh);

		StringSearchField accountIDField = new StringSearchField("Receipt #:",
				searcher.getIDSearch(), refresh);

		IntegerRangeSearchField totalRangeField = new IntegerRangeSearchField(Internationalization
				.getLiteralFor("DOLLAR_SIGN")
				+ "Total:", searcher.getSavedTotalSearch(), refresh);

		MultiSelectComboSearchField usersCombo = new MultiSelectComboSearchField(
				"Opened Users: ", null, GlazedLists.eventList(User.getUsers()), null, searcher
						.getOpenedByUser(), new JCheckBoxCellRenderer());

		MultiSelectComboSearchField closedUsersCombo = new MultiSelectComboSearchField(
				"Closed Users: ", refresh, GlazedLists.eventList(User.getUsers()), null,
				searcher.getClosedByUser(), new JCheckBoxCellRenderer());

		MultiSelectComboSearchField shiftCombo = new MultiSelectComboSearchField("Shift", refresh,
				GlazedLists.eventList(ConfigShift.getAllConfigShiftsNames()), null,
				searcher.getShiftNameSearch(), new JCheckBoxCellRenderer());

		EventList unitsList = GlazedLists.eventList(FinanceUnit.getAllUnits());
		// ComboSearchField needs a single-value filter, so the payment-type filter is cast; a
		// searcher returning another filter type would fail here with a ClassCastException.
		SearchGuiField unitTypeCombo = new ComboSearchField("Finance Unit:",
				(ISingleValueSearchFilter) searcher.getPaymentType(), true, refresh, unitsList);

		EventList accountTypeList = GlazedLists.eventList(AccountType.register.values());
		// setRenderer returns the field itself, so the stored field is the combo with account
		// types drawn by DisplayableListCellRenderer instead of the checkbox renderer.
		SearchGuiField accountTypeCombo = new MultiSelectComboSearchField("Account Type:", refresh,
				accountTypeList, null, searcher.getAccountTypeListSearch(),
				new JCheckBoxCellRenderer()).setRenderer(new DisplayableListCellRenderer());

		// The customer picker shares the customerCategories field, so refreshing that list also
		// updates the categories offered inside the picker.
		SearchGuiField customerField = new ObjectSearchField(searcher.getCustomerSearch(),
				new CustomerSearcherGui(customerCategories),
				CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customer", refresh);
		customerField.getGuiComponent().setName("customerField");

		// Built in every case but added to the panel only when the home-delivery license check at
		// the end passes.
		SearchGuiField deliveryField = new ComboSearchField("Drivers:", searcher
				.getDeliveryDriverSearch(), true, refresh, driverList);

		EventList terminalList = GlazedLists.eventList(Terminal.getAllTerminals());
		SearchGuiField terminalCombo = new ComboSearchField("Terminals:",
				(ISingleValueSearchFilter) searcher.getTerminalSearch(), true, refresh, terminalList);

		SearchGuiField printState = new ComboSearchField("Printed:", searcher
				.getReceiptPrintStateSearch(), true, refresh, GlazedLists
				.eventList(Account.ReceiptPrintState.register.values()));
		
		SearchGuiField orderSourceTypeCombo = new MultiSelectComboSearchField("Order Source:", refresh,
				orderSourceList, null, searcher.getOrderSourceListSearch(), new JCheckBoxCellRenderer());
		
		SearchGuiField salesLocationCombo = new MultiSelectComboSearchField("Sales Location:",
				refresh, GlazedLists.eventList(SalesLocation.getSalesLocations()), null,
				searcher.getSalesLocationFilter(), new JCheckBoxCellRenderer());

		addSearchField(dateField);
		addSearchField(accountIDField);
		addSearchField(usersCombo);
		addSearchField(closedUsersCombo);
		addSearchField(shiftCombo);
		addSearchField(unitTypeCombo);
		addSearchField(accountTypeCombo);
		addSearchField(totalRangeField);
		addSearchField(customerField);
		addSearchField(terminalCombo);
		addSearchField(printState);
		addSearchField(orderSourceTypeCombo);
		addSearchField(salesLocationCombo);

		// the driver filter is only offered when home delivery is licensed
		if (PersistentLicenseManager.getInstance().getLicenseValue(LicenseType.NumHomeDelivery) > 0)
			addSearchField(deliveryField);
	}

	@Override
	protected ObjectQuerySearcher constructPropertySearcher() {
		// Returns the very instance the fields mutate, so the query reflects the GUI filters; the
		// cast assumes AccountSearcher is an ObjectQuerySearcher and throws ClassCastException if
		// it is not.
		return (ObjectQuerySearcher) searcher;
	}

	@Override
	public void reaquireSearchOptions() {
		NorvaVexAdminGuiUtils.getInstance().refreshList(customerCategories,
				CustomerCategory.getAllCategories());
		
		NorvaVexAdminGuiUtils.getInstance().refreshList(driverList, User.getAllDrivers());
		NorvaVexAdminGuiUtils.getInstance().refreshList(orderSourceList,
				OnlineAccountHelper.getOnlineAccountOrderSources());
	}

}
