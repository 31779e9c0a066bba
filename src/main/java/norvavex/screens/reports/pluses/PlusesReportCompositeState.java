/*
 * Combines a search tab and a Jasper report tab for pluses sold. Both tabs are built on one shared
 * searcher, so the filters set on the search tab drive the report. The no-arg constructor passes a
 * null period, which makes the search tab use a date range instead of a period combo. onStart
 * gives the current user to the report provider before the sub-states start.
 */
package norvavex.screens.reports.pluses;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.plus.PlusesReportProvider;
import ordermate.database.searchers.reports.sales.general.PlusesSoldReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class PlusesReportCompositeState extends CompositeGuiState {

	/**
	 * Set by getReportState during construction and then used by onStart.
	 */
	private PlusesReportProvider provider;

	public PlusesReportCompositeState() {
		this(null, "Pluses Sold Report", "Additions made to sold items.");
	}
	
	public PlusesReportCompositeState(PeriodReportAdapter period, String title, String description) {
		super(title, AllPermissions.ACCESS_SALES_REPORT, description);
		// One searcher is shared by both tabs, and the search tab is added first.
		PlusesSoldReportSearcher searcher = new PlusesSoldReportSearcher(period);
		addTabbedSubState(getSearchState(searcher));
		addTabbedSubState(getReportState(searcher));
	}
	
	private BasicNorvaVexState getSearchState(PlusesSoldReportSearcher searcher) {
		return new PlusesReportSearchState(searcher);
	}
	
	private BasicNorvaVexState getReportState(PlusesSoldReportSearcher searcher) {
		provider = new PlusesReportProvider(searcher);
		return new JasperReportState(provider, "Report", null, "Report on selected pluses sold.");
	}
	
	public void onStart() {
		// When there is no user, the provider is left unchanged.
		if(getUser() != null) {
			provider.setUser(getUser());
		}
		super.onStart();
	}
}
