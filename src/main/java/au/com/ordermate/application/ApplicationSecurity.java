package au.com.ordermate.application;

import au.com.ordermate.guicore.task.GUIStateI;

import ordermate.database.users.User;

/**
 * The signed-in session: the current user and what that user may open.
 */
public interface ApplicationSecurity
{
    User getUser();

    boolean stateIsAccessable(GUIStateI state, User user);

    boolean stateIsAccessable(String stateKey, User user);

    String getAccessLevel(GUIStateI state);

    void exit();
}
