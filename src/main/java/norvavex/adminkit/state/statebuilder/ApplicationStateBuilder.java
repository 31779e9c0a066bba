package norvavex.adminkit.state.statebuilder;

import au.com.ordermate.application.ApplicationStructure;

/**
 * Turns the registered blueprints into a navigable application structure.
 */
public interface ApplicationStateBuilder {

    /**
     * Builds a structure based on the ApplicationStateBlueprints.
     *
     * @return ApplicationStructure - the 'skeleton' of your application
     */
    public ApplicationStructure buildStructure();
}
