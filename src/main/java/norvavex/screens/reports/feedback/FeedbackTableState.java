/*
 * Shows counts of feedback answers as a table filtered by date and time range.
 * createSearchPanelFactory builds a FeedbackReportSearcher and wraps it in an ObjectPropertySearch
 * whose fields are bound to that searcher's filters. createCentralArea then shows the inherited
 * object list as question, answer and count columns.
 */
package norvavex.screens.reports.feedback;

import au.com.ordermate.oquery.search.ObjectQuerySearcher;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.DateRangeSearchField;

import ca.odell.glazedlists.BasicEventList;

import java.util.Date;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.search.searchfield.TimeRangeSearchField;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.reports.feedback.FeedbackReport;
import ordermate.database.reports.feedback.FeedbackReportSearcher;
import ordermate.database.users.Permission;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class FeedbackTableState extends AbstractTableState<FeedbackReport> {

	
	public FeedbackTableState(Permission adminPermission) {
		super("Feedback", adminPermission,"The table of feedback response counts");
	}


	@Override
	protected NorvaVexObjectSearch<FeedbackReport> createSearchPanelFactory() {
		// A new searcher is made each time the search panel is built; the date and time fields
		// below are bound to this instance's filters, so they must come from the same object
		// passed to the search.
		FeedbackReportSearcher searcher = new FeedbackReportSearcher();
		ObjectPropertySearch<FeedbackReport> search = new ObjectPropertySearch<FeedbackReport>(FeedbackReport.class, (ObjectQuerySearcher) searcher, new BasicEventList<FeedbackReport>());
		RefreshAction refresh = new RefreshAction(search);
		// The date field starts at today's date, and both fields share one RefreshAction bound to
		// this search.
		search.addSearchField(new DateRangeSearchField("Date Range", searcher.getDateFilter(),new Date(), refresh));
		search.addSearchField(new TimeRangeSearchField(searcher.getTimeFilter(), refresh));
		return search;
	}


	@Override
	protected TableStateCentralArea<FeedbackReport> createCentralArea() {
		ColumnTableFormat format = new ColumnTableFormat(
				new ColumnFormat[] { new PropertyColumnFormat(FeedbackReport.Properties.QUESTION_LABEL),
						new PropertyColumnFormat(FeedbackReport.Properties.ANSWER_LABEL),
						new PropertyColumnFormat(FeedbackReport.Properties.COUNT),});
		// The table reads getObjectList(), the list inherited from AbstractTableState, so its rows
		// are whatever that list holds.
		PersistentObjectTable<FeedbackReport> table = new PersistentObjectTable<FeedbackReport>(getObjectList(), format);

		return table;
	}


	@Override
	protected Class<FeedbackReport> getDisplayingType() {
		return FeedbackReport.class;
	}

}
