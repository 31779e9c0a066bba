/*
 * Builds a composite GUI state by reflectively calling the blueprint's constructor with title,
 * permission and tooltip.
 */
package norvavex.adminkit.state.statebuilder.constructstatestrategy;

import au.com.ordermate.application.ApplicationStateBlueprint;

import java.lang.reflect.Constructor;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.CompositeGuiState;

public class CompositeGuiStateConstructionStrategy implements	StateConstructionStrategy {

	public BasicNorvaVexState constructState(ApplicationStateBlueprint blueprint) throws Exception {
		@SuppressWarnings("unchecked")
		Constructor<CompositeGuiState> toConstruct = (Constructor<CompositeGuiState>) blueprint.getStateClazzConstructor();
		
		// The constructor must accept exactly these three values in this order, or newInstance
		// throws; the result is an empty composite with no sub-states added here.
		return toConstruct.newInstance(blueprint.getStateTitle(),
						blueprint.getStatePermission(),
						blueprint.getStateTooltip());
	}
}
