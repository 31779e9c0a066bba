/*
 * Shows the SMS log as a table of timestamp, user, text and destination, narrowed by a date range.
 * createSearchPanelFactory builds an SmsHistorySearch whose searcher owns a range filter on the
 * log timestamp. A DateRangeSearchField edits that filter, starting from one month ago, and
 * triggers a RefreshAction bound to the same search. The field and the searcher share one filter
 * instance, which is how the date chosen in the field reaches the query.
 */
package norvavex.screens.messaging.sms;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.SQLDateType;
import au.com.ordermate.oquery.search.DefaultPropertySearcher;
import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.oquery.search.filter.IRangedQuerySearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.RangeQuerySearchFilter;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;
import au.com.ordermate.util.DateTimeUtils;

import java.util.Date;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.filters.OptimisedDateRangeSearchFilter;
import ordermate.database.message.SmsLog;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class SmsHistoryState extends AbstractEditableTableState<SmsLog>
{

	public SmsHistoryState()
	{
		super("SMS History", AllPermissions.MESSAGING, "See the SMS History.");
		// Each state creates its own SmsSenderPanelWrapper to obtain the send action.
		addAction(new SmsSenderPanelWrapper().getSendAction());
	}

	@Override
	protected ObjectEditor<SmsLog> createObjectEditor()
	{
		return null;
	}

	@Override
	public String getTypeName()
	{
		return "SMS Log";
	}

	@Override
	public boolean canCreateOrDelete()
	{
		return false;
	}

	@Override
	public TableStateCentralArea<SmsLog> createCentralArea()
	{
		PersistentObjectTable<SmsLog> table = new PersistentObjectTable<SmsLog>(getObjectList(), new ColumnTableFormat(new ColumnFormat[] {
				new PropertyColumnFormat("Date/Time", SmsLog.Properties.TIMESTAMP), new PropertyColumnFormat(SmsLog.Properties.USER),
				new PropertyColumnFormat("Message Text", SmsLog.Properties.TEXT), new PropertyColumnFormat(SmsLog.Properties.DESTINATION) }));
		return table;
	}

	@Override
	protected Class<SmsLog> getDisplayingType()
	{
		return SmsLog.class;
	}

	@Override
	protected NorvaVexObjectSearch<SmsLog> createSearchPanelFactory()
	{
		SmsHistorySearch guiSearch = new SmsHistorySearch();
		RefreshAction refresh = new RefreshAction(guiSearch);
		// The field receives the searcher's own filter object, so changing dates in the field
		// changes the next query run by the refresh action.
		DateRangeSearchField searchField = new DateRangeSearchField("Date Filter", guiSearch.getSearcher().getDateRangeFilter(), DateTimeUtils.getOneMonthAgoCal().getTime(), refresh);
		guiSearch.addSearchField(searchField);

		return guiSearch;
	}

	private class SmsHistorySearch extends ObjectPropertySearch<SmsLog>
	{
		/**
		 * One searcher per search panel; constructPropertySearcher returns this same instance, so
		 * the base search and getSearcher act on one object.
		 */
		private SmsHistorySearcher searcher = new SmsHistorySearcher();

		public SmsHistorySearch()
		{
			super(SmsLog.class);
		}

		/**
		 * Overridden with an empty body, so a reset does nothing in this class and the date range
		 * keeps its value.
		 */
		@Override
		public void resetSearch()
		{
		}

		@Override
		protected ObjectQuerySearcher<SmsLog> constructPropertySearcher()
		{
			return getSearcher();
		}

		public SmsHistorySearcher getSearcher()
		{
			return searcher;
		}
	}

	private class SmsHistorySearcher extends DefaultPropertySearcher<SmsLog>
	{
		/**
		 * The filter is cast through a raw type to the Date-typed field and filters on TIMESTAMP,
		 * using the SQL timestamp type.
		 */
		private final RangeQuerySearchFilter<Date> dateRangeFilter = (RangeQuerySearchFilter) new OptimisedDateRangeSearchFilter(SmsLog.Properties.TIMESTAMP, SQLDateType.TIMESTAMP);

		public SmsHistorySearcher()
		{
			super(SmsLog.class);
			// Registered in the constructor, so every query from this searcher carries the date
			// range.
			addSearchFilter(dateRangeFilter);
		}

		public IRangedQuerySearchFilter<Date> getDateRangeFilter()
		{
			return dateRangeFilter;
		}
	}
}
