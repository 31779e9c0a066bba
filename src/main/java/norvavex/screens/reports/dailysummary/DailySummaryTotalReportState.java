/*
 * Shows the weekly daily-summary total as a Jasper report. The constructor sets the provider's
 * searcher to category or account-type grouping. The toolbar factory adds a single week-ending
 * combo, bound to the searcher's fixed-range date filter and handed the enclosing state's refresh
 * action. refreshSearchOptions reloads the week-ending dates into the same list the combo was
 * built with.
 */
package norvavex.screens.reports.dailysummary;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.reports.dailysummary.provider.DailySummaryReportProvider;
import ordermate.database.users.Permission;

public class DailySummaryTotalReportState extends JasperReportState {

	public DailySummaryTotalReportState(Permission permission, boolean byCategory) {
		super(new DailySummaryReportProvider(false), "Summary", permission,
				"View a summary of sales, debtor activity, voucher activity, productivity and reconciliations for a week.");

		// Relies on getProvider() returning the DailySummaryReportProvider passed to super; true
		// picks category grouping, false account-type grouping.
		if(byCategory)
			((DailySummaryReportProvider)getProvider()).getSearcher().setByCategory();
		else
			((DailySummaryReportProvider)getProvider()).getSearcher().setByAccountType();
	}

	@Override
	protected JasperToolbarFactory createJasperToolbarFactory() {
		return new DayOfWeekJasperToolbarFactory();
	}

	class DayOfWeekJasperToolbarFactory extends JasperToolbarFactory {

		/**
		 * Held so refreshSearchOptions can refill the combo's list; it stays null until
		 * getCustomReportControlPanel runs.
		 */
		private EventList<Date> weeks;

		@Override
		protected JPanel getCustomReportControlPanel() {
			FixedRangeSearchFilter<Date> dateFilter = ((DailySummaryReportProvider)DailySummaryTotalReportState.this.getProvider()).getSearcher().getParams().getFixedRangeFilter();
			weeks = GlazedLists.eventList(new ArrayList<Date>(ordermate.reports.dynamicjasper.PeriodReportAdapter.WEEK_ENDING.getDateList()));
			// Dates are displayed in the short date format, and the enclosing state's refresh
			// action is passed to the field.
			ComboSearchField field = new ComboSearchField("Week Ending", dateFilter, false, DailySummaryTotalReportState.this.getRefreshAction(), weeks, DateTimeUtils.getShortDateFormat());
			JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT));
			holder.add(field.getJLabelForComponent());
			holder.add(field.getGuiComponent());
			return holder;
		}

		@Override
		public void refreshSearchOptions() {
			super.refreshSearchOptions();
			// Refills the existing EventList instead of replacing it, so the combo bound to it
			// stays attached; each call uses a fresh copy of the WEEK_ENDING dates.
			GlazedListUtils.setAsList(weeks, new ArrayList<Date>(ordermate.reports.dynamicjasper.PeriodReportAdapter.WEEK_ENDING.getDateList()));
		}
	}
}
