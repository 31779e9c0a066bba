/*
 * Lists accounts ordered ahead of time in a filterable table. One AccountSearcher, created lazily
 * by getSearcher, backs the ObjectPropertySearch built in createSearchPanelFactory. That method
 * attaches due date, due time, shift, customer, account type, order source and sales location
 * fields to the searcher's filters. createCentralArea shows the inherited object list in seven
 * columns, and getControlPanel adds a check box that toggles the computed Order Source column.
 */
package norvavex.screens.reports.futureorder;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.control.DateRangePanel;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.objectsearch.CustomerSearcherGui;
import norvavex.components.search.searchfield.ObjectSearchField;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.finance.Shift;
import ordermate.database.sales.Account;
import ordermate.database.sales.AccountType;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.sales.OnlineAccount;
import ordermate.database.sales.OnlineAccountHelper;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class FutureOrderTableState extends AbstractTableState<Account> implements SearchGuiState<Account> {

	/**
	 * Created lazily by getSearcher and reused afterwards; FutureOrderState hands this same
	 * instance to its report tab.
	 */
	private AccountSearcher searcher;
	/**
	 * Backing lists for the account type and order source combos, replaced each time the search
	 * panel is built.
	 */
	private EventList<AccountType> accTypeList;
	private EventList<String> orderSourceList;

	public FutureOrderTableState() {
		super("Search", AllPermissions.ACCESS_SALES_REPORT, "View all Accounts that were ordered days beforehand");
	}

	@Override
	protected NorvaVexObjectSearch<Account> createSearchPanelFactory() {

		// getSearcher must run before the field searcher is read below, because it is what assigns
		// the field; without it the later direct uses of searcher would hit null.
		AccountSearcher localSearcher = (AccountSearcher) getSearcher();
		// Set on the shared searcher, so the report tab built over the same searcher searches with
		// this setting too.
		localSearcher.setAccountOpen(Boolean.TRUE);
		ObjectPropertySearch<Account> search = new ObjectPropertySearch<Account>(Account.class, (ObjectQuerySearcher) localSearcher, new BasicEventList<Account>());
		RefreshAction refresh = new RefreshAction(search);

		
		DateRangePanel dateRangePanel = new DateRangePanel(Calendar.getInstance(),Calendar.getInstance(),
				"Start Due Date:",
				"End Due Date:");
		// Each field is bound to one of the searcher's filters and given the same RefreshAction
		// for this search; the shift choices come from Shift.getShiftNames().
		search.addSearchField(new DateRangeSearchField("Due Date Range", (IRangedQuerySearchFilter) searcher.getDateDueRangeSearch(),new Date(), refresh,dateRangePanel));
		search.addSearchField(new TimeRangeSearchField("Time Due Range", searcher.getTimeDueSearch(), refresh, false));
		search.addSearchField(new MultiSelectComboSearchField("Shift",
				searcher.getShiftNameSearch(),
				refresh,
				GlazedLists.eventListOf(Shift.getShiftNames())));
		// The customer field opens a CustomerSearcherGui offered every customer category, and its
		// choice goes to the searcher's customer filter.
		search.addSearchField(new ObjectSearchField(localSearcher.getCustomerSearch(), new CustomerSearcherGui(GlazedLists.eventList(CustomerCategory.getAllCategories())),
				CustomerSearcherGui.DEFAULT_TABLE_FORMAT, "Customer", refresh));

		accTypeList = GlazedLists.eventListOf(AccountType.getTypes());
		MultiSelectComboSearchField accountTypeComboField = new MultiSelectComboSearchField("Account Type:", null, accTypeList, null,
				searcher.getAccountTypeListSearch(), new JCheckBoxCellRenderer());

		// Show account types by their label
		accountTypeComboField.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				if (value instanceof AccountType) {
					AccountType type = (AccountType) value;
					this.setText(type.getLabel());
				}
				this.setBackground(list.getBackground());
				this.setForeground(list.getForeground());
				return this;
			}
		});
		search.addSearchField(accountTypeComboField);

		// Order sources come from OnlineAccountHelper, and selections go to the searcher's order
		// source list filter.
		orderSourceList = GlazedLists.eventList(OnlineAccountHelper.getOnlineAccountOrderSources());
		MultiSelectComboSearchField orderSourceComboField = new MultiSelectComboSearchField("Order Source:", refresh, orderSourceList, null,
				searcher.getOrderSourceListSearch(), new JCheckBoxCellRenderer());
		search.addSearchField(orderSourceComboField);
		
		MultiSelectComboSearchField salesLocationField = new MultiSelectComboSearchField(
				"Sales Location:", 
				refresh, 
				GlazedLists.eventList(SalesLocation.getSalesLocations()),
				null,
				searcher.getSalesLocationFilter(), new JCheckBoxCellRenderer());
		search.addSearchField(salesLocationField);

		return search;
	}

	@Override
	protected TableStateCentralArea<Account> createCentralArea() {
		// Columns run due date, due time in the simple time format, customer, prep print due,
		// state, type, then the computed order source.
		ColumnTableFormat format = new ColumnTableFormat(
				new ColumnFormat[] { new PropertyColumnFormat(Account.Properties.DATE_DUE),
						new PropertyColumnFormat(Account.Properties.TIME_DUE, DateTimeUtils.getSimpleTimeFormat()),
						new PropertyColumnFormat(Account.Properties.CUSTOMER),
						new PropertyColumnFormat(Account.Properties.PREP_PRINT_DUE),
						new PropertyColumnFormat(Account.Properties.ACCOUNT_STATE),
						new PropertyColumnFormat(Account.Properties.ACCOUNT_TYPE),
						new AbstractColumnFormat("Order Source", String.class){
							@Override
							public Object resolveColumnValue(Object baseObject) {
								// Only online accounts have a source; any other account shows an
								// empty string.
								Account account = (Account)baseObject;
								if(account instanceof OnlineAccount){
									return ((OnlineAccount)account).getSource();
								}
								return "";
							}} });

		PersistentObjectTable<Account> table = new PersistentObjectTable<Account>(getObjectList(), format);
		
		return table;
	}

	@Override
	protected JPanel getControlPanel() {
		JPanel panel = super.getControlPanel();
		// The helper finds the column by the header text "Order Source", so renaming that column
		// in createCentralArea without changing this array breaks the toggle.
		ColumnVisibilityHelper showOrderSource = new ColumnVisibilityHelper(new String[] { "Order Source" },
				new JCheckBox("Show Order Source"),
				getCentralArea().getTable());
		JPanel helperPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		helperPanel.add(showOrderSource.getCheckBox());
				
		// The inherited panel fills the centre and the right-aligned check box row sits beneath
		// it.
		JPanel panelTest = new JPanel(new BorderLayout());
		panelTest.add(panel, BorderLayout.CENTER);
		panelTest.add(helperPanel, BorderLayout.SOUTH);
		return panelTest;
	}

	@Override
	protected Class<Account> getDisplayingType() {
		return Account.class;
	}

	@Override
	public ObjectQuerySearcher<Account> getSearcher() {
		// Lazy creation lets FutureOrderState call this from its constructor to share the
		// searcher, and lets createSearchPanelFactory fetch it first; later calls return the same
		// instance.
		if (searcher == null) {
			searcher = new AccountSearcher();
		}

		return searcher;
	}
}
