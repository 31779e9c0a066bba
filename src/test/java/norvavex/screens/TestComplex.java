package norvavex.screens;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.ApplicationSecurity;
import au.com.ordermate.application.GuiApp;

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
}
