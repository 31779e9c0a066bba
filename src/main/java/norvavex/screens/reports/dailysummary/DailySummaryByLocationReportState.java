/*
 * Shows the daily summary report broken down by sales location through a Jasper report state. The
 * constructor sets the provider's searcher to category or account-type grouping. The toolbar
 * factory adds a week-ending combo and an active-sales-location multi-select, each bound to a
 * filter in the searcher's params and handed the state's refresh action. refreshSearchOptions
 * reloads the week-ending dates into the same list once the panel exists.
 */
package norvavex.screens.reports.dailysummary;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.gui.renderer.JCheckBoxCellRenderer;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.oquery.search.filter.implementation.FixedRangeSearchFilter;
import au.com.ordermate.oquery.search.filter.implementation.MultiOptionSearchFilter;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.util.DateTimeUtils;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.jasper.JasperToolbarFactory;

import ordermate.database.config.location.SalesLocation;
import ordermate.database.reports.dailysummary.provider.DailySummaryReportProvider;
import ordermate.database.users.Permission;

public class DailySummaryByLocationReportState extends JasperReportState {

	public DailySummaryByLocationReportState(Permission permission, boolean byCategory) {
		super(new DailySummaryReportProvider(true), "By Location", permission, "View a daily summary report broken down by sales location.");

		// The casts rely on getProvider() returning the DailySummaryReportProvider passed to
		// super; byCategory true selects category grouping, false selects account-type grouping.
		if(byCategory)
			((DailySummaryReportProvider)getProvider()).getSearcher().setByCategory();
		else
			((DailySummaryReportProvider)getProvider()).getSearcher().setByAccountType();
	}

	@Override
	protected JasperToolbarFactory createJasperToolbarFactory() {
		return new ByLocationJasperToolbarFactory();
	}

	/**
	 * An inner class, so it can reach the enclosing state's provider and refresh action through
	 * DailySummaryByLocationReportState.this.
	 */
	class ByLocationJasperToolbarFactory extends JasperToolbarFactory {
		
		private ComboSearchField weekField;
		/**
		 * Kept as a field so refreshSearchOptions can refill the list the week combo is bound to.
		 */
		private EventList<Date> weeks;

		@Override
		protected JPanel getCustomReportControlPanel() {
			FixedRangeSearchFilter<Date> dateFilter = ((DailySummaryReportProvider)DailySummaryByLocationReportState.this.getProvider()).getSearcher().getParams().getFixedRangeFilter();
			// The WEEK_ENDING dates are copied into a new ArrayList, so later changes to this
			// EventList leave the adapter's list alone.
			weeks = GlazedLists.eventList(new ArrayList<Date>(ordermate.reports.dynamicjasper.PeriodReportAdapter.WEEK_ENDING.getDateList()));
			weekField = new ComboSearchField("Week Ending", dateFilter, false, DailySummaryByLocationReportState.this.getRefreshAction(), weeks, DateTimeUtils.getShortDateFormat());
			
			JPanel holder = new JPanel(new FlowLayout(FlowLayout.LEFT));
			holder.add(weekField.getJLabelForComponent());
			holder.add(weekField.getGuiComponent());
			
			MultiOptionSearchFilter<SalesLocation> locationsFilter = ((DailySummaryReportProvider)DailySummaryByLocationReportState.this.getProvider()).getSearcher().getParams().getSalesLocationsFilter();
			// Only active sales locations are queried, and only once, when the panel is built;
			// refreshSearchOptions does not reload them.
			List<SalesLocation> locationsList =
				PersistenceManager.getObjectList(SalesLocation.class,
						Query.select(SalesLocation.class).active(SalesLocation.class).toString());
			MultiSelectComboSearchField locationsField = new MultiSelectComboSearchField("Sales Location", DailySummaryByLocationReportState.this.getRefreshAction(),
					GlazedLists.eventList(locationsList), null, locationsFilter, new JCheckBoxCellRenderer());
			holder.add(locationsField.getJLabelForComponent());
			holder.add(locationsField.getGuiComponent());
			
			return holder;
		}

		@Override
		public void refreshSearchOptions() {
			super.refreshSearchOptions();
			// Replaces the contents of weeks in place so the combo sees the new dates; weeks is
			// set only in getCustomReportControlPanel, so that must have run first.
			GlazedListUtils.setAsList(weeks, new ArrayList<Date>(ordermate.reports.dynamicjasper.PeriodReportAdapter.WEEK_ENDING.getDateList()));
		}
	}

}
