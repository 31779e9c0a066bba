package au.com.ordermate.application;

import au.com.ordermate.guicore.task.GUIStateI;

/**
 * The set of screen blueprints, keyed by state key.
 */
public interface ApplicationBlueprintArchitecture<B extends ApplicationStateBlueprint> extends ApplicationBlueprintRoots
{
    <C extends GUIStateI> B addBlueprint(String key, Class<C> stateClazz, String parentKey);

    B getBlueprint(String key);
}
