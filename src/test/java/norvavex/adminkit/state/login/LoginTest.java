package norvavex.adminkit.state.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import norvavex.screens.DefaultApplicationFrame;
import norvavex.screens.NorvaVexComplex;

import ordermate.database.users.User;
import ordermate.gui.modify.security.UserSecurityManager;
import ordermate.internationalization.Internationalization;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The login screen: the right password logs the user in, a wrong one is refused with the
 * screen's error message.
 */
public class LoginTest {

    private static final Preferences TOS = Preferences.userRoot().node("ordermate/security/tos");
    private final List<User> loggedIn = new ArrayList<User>();

    @BeforeClass
    public static void setUpApplication() {
        final DefaultApplicationFrame frame = new DefaultApplicationFrame("NorvaVex");
        GuiApp.setAppComplex(new NorvaVexComplex() {
            @Override
            public ApplicationFrame getApplicationFrame() {
                return frame;
            }
        });
        LoginState.constructState(new UserSecurityManager());
        // the terms of service were accepted before, so no prompt interrupts the login
        TOS.putBoolean("accepted.null", true);
    }

    @AfterClass
    public static void tearDown() {
        TOS.remove("accepted.null");
    }

    void gotLogin(User user) {
        loggedIn.add(user);
    }

    private static User user(String password) {
        User user = new User();
        user.setFirstName("Test");
        user.setPassword(password);
        user.setEmail("test@example.com");
        return user;
    }

    @Test
    public void rightPasswordLogsIn() {
        User user = user("secret");
        LoginState.getInstance().login.connect(this, "gotLogin");
        try {
            new LoginBackgroundPanel(Collections.singletonList(user)).gotLoginAttempt(user, "secret", false);
        } finally {
            LoginState.getInstance().login.disconnect(this);
        }
        assertEquals(Collections.singletonList(user), loggedIn);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheMessage() throws Exception {
        User user = user("secret");
        LoginBackgroundPanel panel = new LoginBackgroundPanel(Collections.singletonList(user));
        LoginState.getInstance().login.connect(this, "gotLogin");
        try {
            panel.gotLoginAttempt(user, "wrong", false);
        } finally {
            LoginState.getInstance().login.disconnect(this);
        }
        assertTrue(loggedIn.isEmpty());
        ErrorStatusPanel error = find(panel, ErrorStatusPanel.class);
        for (int i = 0; i < 40 && !error.isVisible(); i++) {
            Thread.sleep(50);
        }
        assertTrue("the error panel is shown", error.isVisible());
        assertTrue(labelTexts(error).contains(Internationalization.getLiteralFor("INCORRECT_USER_PASS")));
    }

    /** Enter in the password field clicks Login on the event thread, not on a thread of its own. */
    @Test
    public void enterInThePasswordFieldClicksLoginOnTheEventThread() throws Exception {
        LoginBackgroundPanel panel = new LoginBackgroundPanel(Collections.singletonList(user("secret")));
        final JPasswordField field = find(panel, JPasswordField.class);
        final List<Boolean> clickOnEventThread = new ArrayList<Boolean>();
        find(panel, LoginButton.class).addActionListener(e -> clickOnEventThread.add(SwingUtilities.isEventDispatchThread()));
        final KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n');
        SwingUtilities.invokeAndWait(() -> {
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyTyped(enter);
            }
        });
        for (int i = 0; i < 40 && clickOnEventThread.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList(true), clickOnEventThread);
    }

    /** A login button held down longer than its highlight delay does not act before it is let go. */
    @Test
    public void aHeldLoginButtonDoesNotActBeforeItIsLetGo() throws Exception {
        final List<ActionEvent> actions = new ArrayList<ActionEvent>();
        final LoginButton.LoginButtonModel model = new LoginButton.LoginButtonModel();
        model.addActionListener(e -> actions.add(e));
        SwingUtilities.invokeAndWait(() -> {
            model.setArmed(true);
            model.setPressed(true);
        });
        Thread.sleep(5500);
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(actions.isEmpty());
    }

    private static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> labelTexts(Container parent) {
        List<String> texts = new ArrayList<String>();
        for (Component c : parent.getComponents()) {
            if (c instanceof JLabel) {
                texts.add(((JLabel) c).getText());
            }
        }
        return texts;
    }
}
