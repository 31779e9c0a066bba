package au.com.ordermate.application;

import java.util.List;

import au.com.ordermate.guicore.task.GUIStateI;

/**
 * The set of screen blueprints, keyed by state key.
 */
public interface ApplicationBlueprintArchitecture<B extends ApplicationStateBlueprint>
{
    <C extends GUIStateI> B addBlueprint(String key, Class<C> stateClazz, String parentKey);

    List<String> getRootBlueprintKeys();

    B getBlueprint(String key);
}
