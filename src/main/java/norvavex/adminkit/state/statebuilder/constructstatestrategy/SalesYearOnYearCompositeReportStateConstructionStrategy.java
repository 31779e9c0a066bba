/*
 * Assembles a sales year-on-year report out of two tabs inside a composite built from the
 * blueprint's title, permission and tooltip. The blueprint's first extra parameter, a
 * YearOnYearPeriod, is handed to both the search tab and the report provider. The report tab reads
 * from the search tab's searcher, so the report follows whatever criteria the search tab sets.
 */
package norvavex.adminkit.state.statebuilder.constructstatestrategy;

import au.com.ordermate.application.ApplicationStateBlueprint;

import java.lang.reflect.Constructor;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.reports.jasper.JasperReportState;
import norvavex.screens.reports.salesyearonyear.SalesYearOnYearCompositeReportState;
import norvavex.screens.reports.salesyearonyear.SalesYearOnYearSearchState;

import ordermate.database.reports.sales.yearonyear.SalesYearOnYearReportProvider;
import ordermate.database.searchers.reports.YearOnYearPeriod;
import ordermate.database.users.AllPermissions;

public class SalesYearOnYearCompositeReportStateConstructionStrategy implements StateConstructionStrategy {
	
	public BasicNorvaVexState	constructState(ApplicationStateBlueprint	blueprint ) throws Exception{
		@SuppressWarnings("unchecked")
		Constructor<SalesYearOnYearCompositeReportState> toConstruct = (Constructor<SalesYearOnYearCompositeReportState>) blueprint.getStateClazzConstructor();	
		YearOnYearPeriod reportAdapter = (YearOnYearPeriod) blueprint.getExtraParams().get(0);	
		SalesYearOnYearCompositeReportState compositeState = toConstruct.newInstance(blueprint.getStateTitle(),
				blueprint.getStatePermission(),
				blueprint.getStateTooltip());
		
		// The search tab uses a fixed title and the sales report permission, not the blueprint's.
		// It must exist before the report tab, because its searcher feeds the report provider.
		SalesYearOnYearSearchState searchState = new SalesYearOnYearSearchState("Search", AllPermissions.ACCESS_SALES_REPORT, "Search year on year comparisons", reportAdapter);
		compositeState.addTabbedSubState(searchState);		
		compositeState.addTabbedSubState(new JasperReportState(new SalesYearOnYearReportProvider(searchState.getSearcher(), reportAdapter), "Report", blueprint.getStatePermission(), "View year on year comparison report"));
		
		return compositeState;
		
	}

}
