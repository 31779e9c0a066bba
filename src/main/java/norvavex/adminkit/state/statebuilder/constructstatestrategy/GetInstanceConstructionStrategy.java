/*
 * Obtains a state by reflectively calling the blueprint class's public no-argument getInstance
 * method, instead of constructing a new one.
 */
package norvavex.adminkit.state.statebuilder.constructstatestrategy;

import au.com.ordermate.application.ApplicationStateBlueprint;

import norvavex.adminkit.state.BasicNorvaVexState;

public class GetInstanceConstructionStrategy implements StateConstructionStrategy {

	public BasicNorvaVexState constructState(ApplicationStateBlueprint blueprint) throws Exception {
		
		// invoke gets null as its target, so getInstance must be static; its result must be a
		// BasicNorvaVexState.
		BasicNorvaVexState state = (BasicNorvaVexState)blueprint.getStateClazz()
																			 .getMethod("getInstance")
																			 .invoke(null);
		return state;
	}
}
