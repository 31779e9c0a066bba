/*
 * Builds a formal custom report state by passing the blueprint's first extra parameter to the
 * blueprint's constructor.
 */
package norvavex.adminkit.state.statebuilder.constructstatestrategy;

import au.com.ordermate.application.ApplicationStateBlueprint;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.screens.reports.custom.FormalCustomReportState;

import ordermate.database.reports.config.custom.CustomReport;

public class FormalCustomReportStateConstructionStrategy  implements StateConstructionStrategy {
		public BasicNorvaVexState constructState(ApplicationStateBlueprint blueprint)throws Exception{
			// The extra parameter list must start with a CustomReport, and the supplied
			// constructor must take that report as its only argument.
			CustomReport customReport = (CustomReport) blueprint.getExtraParams().get(0);
			
			return (FormalCustomReportState) blueprint
					.getStateClazzConstructor()
					.newInstance(customReport);
		}
}
