/*
 * Builds a closed-accounts report state by reflection, from a blueprint whose first extra
 * parameter is the account searcher and whose constructor takes that searcher and a permission.
 */
package norvavex.adminkit.state.statebuilder.constructstatestrategy;

import au.com.ordermate.application.ApplicationStateBlueprint;

import java.lang.reflect.Constructor;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.reports.closedaccounts.ClosedAccountsReportState;

import ordermate.database.searchers.sales.AccountSearcher;

public class ClosedAccountsReportStateConstructionStrategy implements StateConstructionStrategy {

	public BasicNorvaVexState constructState(ApplicationStateBlueprint blueprint) throws Exception{
		// The extra parameter list must hold an AccountSearcher first; a different type fails this
		// cast, and an empty list fails get(0).
		AccountSearcher searcher = (AccountSearcher)(blueprint.getExtraParams().get(0));
		
		Constructor<ClosedAccountsReportState> toBuild = (Constructor<ClosedAccountsReportState>)blueprint.getStateClazzConstructor();
		return toBuild.newInstance(searcher, blueprint.getStatePermission());
	}
}
