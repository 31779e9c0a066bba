package norvavex.adminkit.state.login;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import ordermate.database.users.User;

/**
 * The editable user chooser of the login screen, drawn by LoginComboBoxUI.
 */
public class UserComboBox extends JComboBox<User> {

    public UserComboBox(DefaultComboBoxModel<User> model) {
        super(model);
        setEditable(true);
        setOpaque(false);
    }

    @Override
    public void updateUI() {
        // the login look is kept whatever the look and feel
        setUI(new LoginComboBoxUI(this));
    }
}
