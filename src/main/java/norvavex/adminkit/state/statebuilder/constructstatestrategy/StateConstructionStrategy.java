/*
 * Contract for turning an ApplicationStateBlueprint into a state; implementations may throw any
 * failure, including reflection errors.
 */
package norvavex.adminkit.state.statebuilder.constructstatestrategy;

import au.com.ordermate.application.ApplicationStateBlueprint;

import norvavex.adminkit.state.BasicNorvaVexState;

public interface StateConstructionStrategy {
	
	public BasicNorvaVexState constructState(ApplicationStateBlueprint blueprint) throws Exception;

}
