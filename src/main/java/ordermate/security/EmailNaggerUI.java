package ordermate.security;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import ordermate.OrderMate;
import ordermate.database.users.User;

/**
 * At login, asks a user without an e-mail address for one. The user may skip it; either way the
 * check is then finished.
 */
public class EmailNaggerUI
{
    private final JFrame owner;
    private boolean finished = false;

    public EmailNaggerUI(JFrame owner)
    {
        this.owner = owner;
    }

    public void checkUserLogin(User user)
    {
        String email = user.getEmail();
        if (email == null || email.trim().isEmpty()) {
            String entered = JOptionPane.showInputDialog(owner,
                    "<html>Please enter your e-mail address, so reports and notices can be sent to you.<br>Leave it empty to skip.</html>",
                    "E-mail address", JOptionPane.QUESTION_MESSAGE);
            if (entered != null && entered.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                user.setEmail(entered.trim());
                try {
                    user.save();
                } catch (RuntimeException ex) {
                    OrderMate.LOG.warn("Could not save the e-mail address of " + user, ex);
                }
            }
        }
        finished = true;
    }

    public boolean isFinished()
    {
        return finished;
    }
}
