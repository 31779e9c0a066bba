package ordermate.security;

import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ordermate.database.users.User;

/**
 * At login, asks a user who has not yet accepted the terms of service to accept them. The
 * acceptance is remembered (per user, on this computer), so it is asked once.
 */
public class ToSNaggerUI
{
    static final String PREFERENCES_NODE = "ordermate/security/tos";

    private final JFrame owner;
    private boolean accepted = false;

    public ToSNaggerUI(JFrame owner)
    {
        this.owner = owner;
    }

    public void checkUserLogin(User user)
    {
        Preferences prefs = Preferences.userRoot().node(PREFERENCES_NODE);
        String key = "accepted." + user.getID();
        accepted = prefs.getBoolean(key, false);
        if (!accepted) {
            int answer = JOptionPane.showConfirmDialog(owner,
                    "<html>The use of this software is subject to its terms of service.<br>Do you accept them?</html>",
                    "Terms of Service", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            accepted = answer == JOptionPane.YES_OPTION;
            if (accepted) {
                prefs.putBoolean(key, true);
            }
        }
    }

    public boolean isAccepted()
    {
        return accepted;
    }
}
