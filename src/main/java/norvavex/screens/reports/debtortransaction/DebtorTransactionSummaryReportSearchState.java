/*
 * Provides a searchable table of debtor transaction summaries. One searcher, created with the
 * state, supplies date range, name and debtor group filters to the search panel. getSearcher
 * exposes it so the report tab can use it. The table groups its rows by debtor group.
 */
package norvavex.screens.reports.debtortransaction;

import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.search.ISingleValueSearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.StringSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Calendar;

import norvavex.adminkit.state.SearchGuiState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.reports.DebtorTransactionSummaryReport;
import ordermate.database.searchers.reports.DebtorTransactionSummaryReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.table.PropertyColumnFormat;

public class DebtorTransactionSummaryReportSearchState extends AbstractTableState<DebtorTransactionSummaryReport>implements SearchGuiState<DebtorTransactionSummaryReport> {

	/**
	 * Created eagerly along with the state, so getSearcher never returns null.
	 */
	DebtorTransactionSummaryReportSearcher searcher = new DebtorTransactionSummaryReportSearcher();
	/**
	 * Static, so the debtor group choices are read once when the class is first initialised and
	 * shared by every instance of this state.
	 */
	private final static EventList debtorGroupList = GlazedLists.eventList(DebtorGroup.getAllDebtorGroups()); 
	
	public DebtorTransactionSummaryReportSearchState(String stateName, Permission permission, String description) {
		super(stateName, permission, description);
	}

	public ObjectQuerySearcher<DebtorTransactionSummaryReport> getSearcher() {
		// Casts to the generic searcher type that the search panel expects; the object returned is
		// still the field above.
		return (ObjectQuerySearcher) searcher;
	}

	protected NorvaVexObjectSearch<DebtorTransactionSummaryReport> createSearchPanelFactory() {
		ObjectPropertySearch<DebtorTransactionSummaryReport> debtorTranPropSearch = new ObjectPropertySearch<DebtorTransactionSummaryReport>(DebtorTransactionSummaryReport.class, getSearcher(), new BasicEventList());
		debtorTranPropSearch.useSearchRefreshStrategy();

		// This refresh action is bound to the search object rather than to the state, and it is
		// shared by the date and name fields.
		RefreshAction refreshAction = new RefreshAction(debtorTranPropSearch);
		// Seeds the date range with the current time.
		debtorTranPropSearch.addSearchField(
				new DateRangeSearchField("Date Range",
						(IRangedQuerySearchFilter) searcher.getDebtorTransactionDateRangeSearch(),
						Calendar.getInstance().getTime(),
						refreshAction));
		debtorTranPropSearch.addSearchField(new StringSearchField("Name Search", (ISingleValueSearchFilter) searcher.getDebtorNameSearchFilter(), refreshAction));
		// The group choices come from the static list, drawn with check box cells so several
		// groups can be picked.
		MultiSelectComboSearchField debtorGroupField 
			= new MultiSelectComboSearchField("Debtor Group", null, debtorGroupList, null, 
				searcher.getDebtorGroupSearchFilter(), new JCheckBoxCellRenderer());
		debtorTranPropSearch.addSearchField(debtorGroupField);

		return debtorTranPropSearch;
	}

	@Override
	protected TableStateCentralArea<DebtorTransactionSummaryReport> createCentralArea() {

		// Each column gets an explicit header, and groupOn refers to columns by these header
		// strings, so renaming a header here means renaming it in groupOn too.
		PersistentObjectTable centralTable = new PersistentObjectTable<DebtorTransactionSummaryReport>(
				getObjectList(),
				new ColumnTableFormat(
						new PropertyColumnFormat("Debtor Group", DebtorTransactionSummaryReport.Properties.DEBTOR_GROUP),
						new PropertyColumnFormat("Debtor Name", DebtorTransactionSummaryReport.Properties.DEBTOR_NAME),
						new PropertyColumnFormat("Balance", DebtorTransactionSummaryReport.Properties.BALANCE),
						new PropertyColumnFormat("Total Cost", DebtorTransactionSummaryReport.Properties.COST_TOTAL),
						new PropertyColumnFormat("Sales Exc. Tax", DebtorTransactionSummaryReport.Properties.SALES_EX_TAX),
						new PropertyColumnFormat("Tax Amount", DebtorTransactionSummaryReport.Properties.TAX),
						new PropertyColumnFormat("Sales Inc. Tax", DebtorTransactionSummaryReport.Properties.SALES_INC_TAX),
						new PropertyColumnFormat("Payments", DebtorTransactionSummaryReport.Properties.PAYMENTS)
					)
			);
		
		// Groups rows by Debtor Group; every other column except Debtor Name is listed with it,
		// and those are the money columns.
		centralTable.groupOn("Debtor Group", "Balance", "Total Cost", "Sales Exc. Tax", "Tax Amount", "Sales Inc. Tax", "Payments");
		return centralTable;
	}

	@Override
	protected Class<DebtorTransactionSummaryReport> getDisplayingType() {
		return DebtorTransactionSummaryReport.class;
	}
}
