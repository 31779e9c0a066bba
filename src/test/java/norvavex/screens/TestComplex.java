package norvavex.screens;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.GuiApp;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import ordermate.database.users.User;

/** Sets the application up as the program's start does for a screen: its frame, and the user logged in (none when null). */
public final class TestComplex {

    private TestComplex() {
    }

    public static void start(User user) {
        final DefaultApplicationFrame frame = new DefaultApplicationFrame("NorvaVex");
        final DefaultApplicationSecurity security = new DefaultApplicationSecurity();
        if (user != null) {
            security.login(user);
        }
        GuiApp.setAppComplex(new NorvaVexComplex() {
            @Override
            public ApplicationFrame getApplicationFrame() {
                return frame;
            }

            @Override
            public ApplicationSecurity getApplicationSecurity() {
                return security;
            }
        });
    }

    /** The visible dialog with this title, waited for up to 30 s; null when none shows. */
    public static JDialog waitForDialog(String title) throws Exception {
        JDialog[] dialog = new JDialog[1];
        for (int i = 0; i < 300 && dialog[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isVisible() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) {
                        dialog[0] = (JDialog) w;
                    }
                }
            });
        }
        return dialog[0];
    }
}
