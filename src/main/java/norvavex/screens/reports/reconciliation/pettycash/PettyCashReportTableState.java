/*
 * Lists petty cash entries in a table with purchase, created time, shift, user, description and
 * value columns. The rows are filtered by a date range and a shift chosen in a search panel. One
 * searcher is created along with the state. The search panel writes into that searcher's
 * date-range and shift filters, and getSearcher hands the same instance out so another screen can
 * report on the same filter values. Changing either search field triggers this state's refresh
 * action.
 */
package norvavex.screens.reports.reconciliation.pettycash;

import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.GlazedLists;

import java.util.Date;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.finance.reconciliation.entries.PettyCashEntry;
import ordermate.database.misc.ConfigShift;
import ordermate.database.reports.reconciliation.pettycash.PettyCashSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.PropertyColumnFormat;

public class PettyCashReportTableState extends AbstractTableState<PettyCashEntry>
{
	private DateRangeSearchField	dateField;
	private ComboSearchField			shiftField;

	/**
	 * Created once per state and shared through getSearcher, so filter values set here apply
	 * wherever it is passed.
	 */
	private PettyCashSearcher			searcher	= new PettyCashSearcher();

	public PettyCashReportTableState()
	{
		super("Petty Cash Entries", AllPermissions.ACCESS_USER_REPORTS, "Access and view your Petty Cash Entries");
	}

	@Override
	protected TableStateCentralArea<PettyCashEntry> createCentralArea()
	{
		ColumnTableFormat format = new ColumnTableFormat();
		format.addColumn(new PropertyColumnFormat(PettyCashEntry.Properties.PURCHASE));
		// Created timestamps use the shared consistent report format.
		format.addColumn(new PropertyColumnFormat(PettyCashEntry.Properties.CREATED, DateTimeUtils.getConsistentReportFormat()));
		format.addColumn(new PropertyColumnFormat(PettyCashEntry.Properties.SHIFT));
		format.addColumn(new PropertyColumnFormat(PettyCashEntry.Properties.USER));
		format.addColumn(new PropertyColumnFormat(PettyCashEntry.Properties.DESCRIPTION));
		format.addColumn(new PropertyColumnFormat(PettyCashEntry.Properties.VALUE));

		// The table shows the state's object list with the six columns above, in that order.
		PersistentObjectTable<PettyCashEntry> table = new PersistentObjectTable<PettyCashEntry>(getObjectList(), format);
		return table;
	}

	@Override
	protected Class<PettyCashEntry> getDisplayingType()
	{
		return PettyCashEntry.class;
	}

	@Override
	protected NorvaVexObjectSearch<PettyCashEntry> createSearchPanelFactory()
	{
		// The search is given the shared searcher and an empty event list of its own.
		ObjectPropertySearch<PettyCashEntry> search = new ObjectPropertySearch<PettyCashEntry>(PettyCashEntry.class, searcher, new BasicEventList<PettyCashEntry>());

		// One refresh action is shared by both fields, so changing either one refreshes this
		// state.
		RefreshAction refresh = new RefreshAction(this);

		/* setup the date */
		dateField = new DateRangeSearchField("Date", searcher.getDateRangeFilter(), new Date(), refresh);
		// The combo offers every configured shift, and its choice feeds the searcher's shift
		// filter.
		shiftField = new ComboSearchField("Shift", searcher.getShiftFilter(), true, refresh, GlazedLists.eventList(ConfigShift.getAllConfigShifts()));

		search.addSearchField(dateField);
		search.addSearchField(shiftField);

		return search;
	}

	/**
	 * Package-level access; PettyCashReportState uses it to give its Jasper tab the same searcher.
	 */
	PettyCashSearcher getSearcher()
	{
		return searcher;
	}
}
