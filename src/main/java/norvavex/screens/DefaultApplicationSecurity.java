package norvavex.screens;

import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.ApplicationStateBlueprint;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.guicore.task.GUIStateI;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import norvavex.adminkit.state.RestrictedGUIState;
import norvavex.adminkit.state.statebuilder.NorvaVexBlueprintArchitecture;
import norvavex.adminkit.state.statebuilder.NorvaVexBlueprintUtils;

import ordermate.OrderMate;
import ordermate.database.users.User;

/**
 * The logged-in session: holds the current user, answers whether a screen is open to a user
 * (only ENABLED access opens a screen), and ends the application.
 */
public class DefaultApplicationSecurity implements ApplicationSecurity {

    private static final String ENABLED = "ENABLED";

    private User user;
    private boolean exiting = false;

    @Override
    public User getUser() {
        return user;
    }

    public void login(User loggedIn) {
        user = loggedIn;
        OrderMate.LOG.info("User logged in: " + loggedIn);
    }

    public void logout() {
        if (user != null) {
            OrderMate.LOG.info("User logged out: " + user);
        }
        user = null;
    }

    @Override
    public boolean stateIsAccessable(String stateKey, User forUser) {
        NorvaVexBlueprintArchitecture architecture = getArchitecture();
        ApplicationStateBlueprint blueprint = architecture.getBlueprint(stateKey);
        if (forUser == null || blueprint == null) {
            return false;
        }
        return ENABLED.equals(NorvaVexBlueprintUtils.getAccessLevel(forUser, blueprint, architecture));
    }

    @Override
    public boolean stateIsAccessable(GUIStateI state, User forUser) {
        if (forUser == null || state == null) {
            return false;
        }
        if (state.getStateKey() != null && getArchitecture().getBlueprint(state.getStateKey()) != null) {
            return stateIsAccessable(state.getStateKey(), forUser);
        }
        return ENABLED.equals(getAccessLevel(state));
    }

    @Override
    public String getAccessLevel(GUIStateI state) {
        return state instanceof RestrictedGUIState ? ((RestrictedGUIState) state).getAccessLevel() : ENABLED;
    }

    private NorvaVexBlueprintArchitecture getArchitecture() {
        return (NorvaVexBlueprintArchitecture) GuiApp.getAppComplex().getApplicationStructure().getArchitecture();
    }

    /**
     * Called when the main window has closed: ends the session, then the application once the
     * caller's close handling is done.
     */
    public void doClose() {
        logout();
        if (!exiting) {
            exiting = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            });
        }
    }

    /**
     * User-initiated exit.
     */
    @Override
    public void exit() {
        exit(0);
        System.exit(0);
    }

    /**
     * Ends the session and closes the main window; the caller ends the process with the code.
     */
    public void exit(int code) {
        exiting = true;
        OrderMate.LOG.info("Exiting with code " + code);
        logout();
        JFrame frame = GuiApp.getAppComplex().getApplicationFrame() == null ? null : GuiApp.getAppComplex().getApplicationFrame().getFrame();
        if (frame != null) {
            frame.dispose();
        }
    }
}
