package au.com.ordermate.application;

import au.com.ordermate.guicore.task.GUIStateI;

import ordermate.signals.Signal;

/**
 * Moves the application between screens by state key.
 */
public interface ApplicationNavigator
{
    void navigateTo(String stateKey);

    boolean canNavigateTo(ApplicationStateBlueprint blueprint);

    GUIStateI getState(String stateKey);

    Signal<ApplicationStateBlueprint, ?, ?, ?, ?> getNavigationSignal();
}
