/*
 * Builds a two-tab sales history screen for one reporting period: a search tab and a Jasper report
 * tab. Both tabs wrap the same SalesHistoryReportSearcher, so criteria entered on the search tab
 * decide what the report provider produces. The period adapter supplies the title text and the
 * date offset and formatter that subclasses use. When the screen starts, its user is handed to the
 * report provider.
 */
package norvavex.screens.reports.saleshistory.substates;

import ar.com.fdvs.dj.domain.builders.BuilderException;

import au.com.ordermate.util.OffsetFunction;

import java.text.Format;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.saleshistory.SalesHistoryReportSearchState;

import ordermate.database.reports.saleshistory.SalesHistoryReportProvider;
import ordermate.database.searchers.reports.sales.time.SalesHistoryReportSearcher;
import ordermate.database.users.AllPermissions;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public abstract class AbstractSalesHistoryReportCompositeState extends CompositeGuiState {
	
	private PeriodReportAdapter period;
	
	/**
	 * Created once per screen from the period and passed to both tabs; this shared instance is
	 * what ties search input to report output.
	 */
	private final SalesHistoryReportSearcher searcher;
	
	private SalesHistoryReportProvider provider;
	
	public AbstractSalesHistoryReportCompositeState(PeriodReportAdapter period) throws BuilderException {
		// Title and description are built from the period's unit-of-time text, so each subclass
		// gets its own screen name from its adapter alone.
		super("Sales History by " + period.getUnitOfTime(), AllPermissions.ACCESS_SALES_REPORT, "Per " + period.getUnitOfTime() + " summary of sales");
		this.period = period;
		searcher = new SalesHistoryReportSearcher(period);
		addTabbedSubState(getSearchState(searcher));
		addTabbedSubState(getReportState(searcher));
	}
	
	private BasicNorvaVexState getSearchState(SalesHistoryReportSearcher searcher) {
		return new SalesHistoryReportSearchState(searcher);
	}
	
	private BasicNorvaVexState getReportState(SalesHistoryReportSearcher searcher) throws BuilderException {
		// Stores the provider in the field as a side effect so onStart can later give it the user;
		// because this runs inside the constructor, the field is set once construction completes.
		provider = new SalesHistoryReportProvider(searcher);
		return new JasperReportState(provider, "Report", null, "Report for search selection.");
	}
	
	protected OffsetFunction getDateOffset() {
		return getPeriod().getDateOffset();
	}
	
 	protected Format constructFormatter() {
		return getPeriod().getFormatter();
	}

	public PeriodReportAdapter getPeriod() {
		return period;
	}

	public SalesHistoryReportSearcher getSearcher() {
		return searcher;
	}

	@Override
	public void onStart() {
		// The user is passed on only when both the user and the provider exist, and this happens
		// ahead of super.onStart.
		if (getUser() != null) {
			if (provider != null) {
				provider.setUser(getUser());
			}
		}
		super.onStart();
	}
}
