/*
 * Joins a search tab and a Jasper report tab for combos sold, and both use one
 * ComboSoldReportSearcher, so the filters set on the search tab feed the report. The optional
 * period adapter fixes the period, such as a day or a month: subclasses pass one, while the
 * no-argument constructor passes null. On start, the current user is handed to the report provider
 * before the parent starts.
 */
package norvavex.screens.reports.combos;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.combos.ComboSoldReportProvider;
import ordermate.database.reports.sales.general.ComboSoldReport;
import ordermate.database.searchers.reports.sales.general.ComboSoldReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;
import ordermate.reports.impl.OrdermateReportTemplateProvider;

/**
 * Screen for searching/reporting on Combos sold for a date or period 
 */
public class ComboSoldReportCompositeState extends CompositeGuiState {
	private OrdermateReportTemplateProvider<ComboSoldReport> provider;
	
	public ComboSoldReportCompositeState() {
		this(null, "Combos Sold Report", "Combos sold for a given period.");
	}

	public ComboSoldReportCompositeState(PeriodReportAdapter period, String name, String description) {
		super(name, AllPermissions.ACCESS_SALES_REPORT, description);
		ComboSoldReportSearcher searcher = new ComboSoldReportSearcher(period);
		addTabbedSubState(getSearchState(searcher));
		// The search tab is added before the report tab, and both are built around the same
		// searcher instance.
		addTabbedSubState(getReportState(searcher));
	}
	
	private BasicNorvaVexState getSearchState(ComboSoldReportSearcher searcher) {
		return new ComboSoldReportSearchState(searcher);
	}

	private BasicNorvaVexState getReportState(ComboSoldReportSearcher searcher) {
		// The provider is kept in a field because onStart sets the user on it; that user is only
		// set when getUser() is not null.
		provider = (OrdermateReportTemplateProvider)new ComboSoldReportProvider(searcher);
		return new JasperReportState(provider, "Report", null, "Report on selected pluses sold.");
	}
	
	@Override
	public void onStart() {
		if (getUser() != null) {
			provider.setUser(getUser());
		}
		super.onStart();
	}
}
