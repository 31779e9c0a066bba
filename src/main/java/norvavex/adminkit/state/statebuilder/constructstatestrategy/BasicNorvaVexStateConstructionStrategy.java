/*
 * Builds a state by reflectively calling the constructor the blueprint supplies with its title,
 * permission and tooltip.
 */
package norvavex.adminkit.state.statebuilder.constructstatestrategy;

import au.com.ordermate.application.ApplicationStateBlueprint;

import java.lang.reflect.Constructor;

import norvavex.adminkit.state.BasicNorvaVexState;

public class BasicNorvaVexStateConstructionStrategy  implements StateConstructionStrategy {
	
	public BasicNorvaVexState constructState(ApplicationStateBlueprint blueprint) throws Exception{
		@SuppressWarnings("unchecked")
		Constructor<BasicNorvaVexState> toConstruct = (Constructor<BasicNorvaVexState>) blueprint.getStateClazzConstructor();
		
		// The arguments go in title, permission, tooltip order, so the supplied constructor must
		// take exactly those three; otherwise newInstance throws.
		return toConstruct.newInstance(blueprint.getStateTitle(),
						blueprint.getStatePermission(),
						blueprint.getStateTooltip());
	}
}
