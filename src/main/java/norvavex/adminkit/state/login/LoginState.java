/*
 * Single login screen state: constructState creates the one instance, and getInstance returns it,
 * throwing until constructState has run. On start it builds the login panel from the user
 * manager's users the first time only. It then hides the floating button frame and the menu bar
 * and shows the panel as the screen panel; on end the menu bar is shown again.
 */
package norvavex.adminkit.state.login;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.util.image.IconLoader;

import javax.swing.ImageIcon;

import norvavex.adminkit.state.BasicNorvaVexState;
import norvavex.adminkit.state.welcome.FloatingButtonFrame;

import ordermate.database.users.User;
import ordermate.gui.modify.security.UserSecurityManager;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.painter.Painter;

/**
 * The state used for user log on.  This uses a custom ui for its area.
 *
 */
public class LoginState extends BasicNorvaVexState {

    /**
     * login is typed to carry a User; exit takes no argument.
     */
    public final Signal<User, ?, ?, ?, ?> login = Signals.createSignal(User.class, "User");
    public final Signal<?, ?, ?, ?, ?> exit = Signals.createSignal();
    private LoginBackgroundPanel loginPanel;
    private boolean firstTime = true;
    private static LoginState loginState;
    private final UserSecurityManager userManager;
    private Painter<LoginBackgroundPanel> painter = null;

    private LoginState(UserSecurityManager manager) {
        super("Log Out", null, "Log off the current user");
        userManager = manager;
    }

    public static void constructState(UserSecurityManager userManager)  {
        // Later calls are ignored, even with a different manager.
        if (loginState == null) {
            loginState = new LoginState(userManager);
        }
    }

    public static LoginState getInstance() {
        if (loginState == null) {
            throw new IllegalStateException("Need to call construct state prior to calling get instance");
        }
        return loginState;
    }

    public void onStart() {
        // The panel is built once and reused, so later starts keep its state, and refresh is how
        // its user list changes afterwards.
        if (firstTime) {
            loginPanel = new LoginBackgroundPanel(userManager.getUsers());
            loginPanel.setName("loginPanel");
            firstTime = false;
        }
        FloatingButtonFrame.showFloatingFrame(false);
        GuiApp.getAppComplex().getApplicationFrame().getMenuBar().setVisible(false);
        loginPanel.setVisible(true);
        setScreenPanel(loginPanel);
    }

    public void onEnd() {
        GuiApp.getAppComplex().getApplicationFrame().getMenuBar().setVisible(true);
    }

    public ImageIcon getSmallIcon() {
        return IconLoader.get("/ordermate/images/logout_icon16.png");
    }

    public void refresh() {
        // Before the first start there is no panel yet, and the first start reads the users
        // itself.
        if (loginPanel != null) loginPanel.reloadUsers(userManager.getUsers());
    }

    public void setPainter(Painter<LoginBackgroundPanel> painter)  {
        this.painter = painter;
    }
}
