/*
 * Builds a two-tab refund report screen: a search tab and a Jasper report tab. Both tabs share one
 * RefundsReportSearcher, so the filters set in the search tab decide what the report provider
 * produces. The period passed in controls how the search picks dates. The no-argument constructor
 * passes null, which gives a free date range instead of a fixed period.
 */
package norvavex.screens.reports.refunds;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.refunds.RefundReportProvider;
import ordermate.database.searchers.reports.RefundsReportSearcher;
import ordermate.reports.dynamicjasper.PeriodReportAdapter;

public class RefundReportCompositeState extends CompositeGuiState{

	public RefundReportCompositeState(){
		this(null,"Refunds Report","Refunds performed Report for a given period.");
	}
	
	public RefundReportCompositeState(PeriodReportAdapter period,String title,String description){
		super(title,null,description);
		RefundsReportSearcher searcher = new RefundsReportSearcher(period);

		// The search tab is added first, so it comes before the report tab.
		addTabbedSubState(getSearchState(searcher));
		addTabbedSubState(getReportState(searcher));
    }
	
	
	private BasicNorvaVexState getSearchState(RefundsReportSearcher searcher){
		return new RefundReportSearchState(searcher);
	}
	
	private BasicNorvaVexState getReportState(RefundsReportSearcher searcher){
		return new JasperReportState(new RefundReportProvider(searcher),"Report",null,"Report on selected refunds.");
	}
}
