package au.com.ordermate.application;

import java.util.List;

import au.com.ordermate.guicore.task.GUIStateI;

/**
 * The tree of screens built from the blueprint architecture.
 */
public interface ApplicationStructure
{
    List<GUIStateI> getRootStates();

    GUIStateI getState(String key);

    GUIStateI getState(String key, boolean shouldResolve);

    ApplicationBlueprintArchitecture getArchitecture();

    boolean canNavigateTo(String stateKey);

    GUIStateI resolveBlueprint(String stateKey);
}
